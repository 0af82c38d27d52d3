/*
 * Builds the main menu on top of BaseMenuScreen. A logo sits near the top. Resume, New Game and
 * Score buttons are stacked in leftTable, and sound and share buttons sit in rightTable. The three
 * text buttons start transitionTo, so their game action runs after the exit animation. The sound
 * and share buttons act at once. updateLabels sets the button text on each show and shows Resume
 * only while a game is in progress.
 */
package y.kolyhanov.cube.screen;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;

import y.kolyhanov.cube.CubeGame;
import y.kolyhanov.cube.GameConstants;

public class MenuScreen extends BaseMenuScreen {
    private final com.badlogic.gdx.scenes.scene2d.ui.Image logoImage;
    private final TextButton resumeButton;
    private final TextButton newGameButton;
    private final TextButton scoreButton;
    private final com.badlogic.gdx.scenes.scene2d.ui.ImageButton soundButton;

    public MenuScreen(CubeGame game) {
        super(game);

        Texture logoTexture = new Texture("logo.png");
        logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        logoImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(logoTexture);
        // setBounds gives the logo its size; the next call moves it.
        logoImage.setBounds(0.0f, 0.0f, GameConstants.LOGO_WIDTH, GameConstants.LOGO_HEIGHT);
        // x is half the design width minus half of LOGO_WIDTH. y is twice LOGO_HEIGHT below the
        // screen height.
        logoImage.setPosition(game.getDesignWidth() / 2.0f - GameConstants.LOGO_WIDTH / 2,
                game.getScreenHeight() - GameConstants.LOGO_HEIGHT * 2);
        stage.addActor(logoImage);

        resumeButton = createTextButton(new com.badlogic.gdx.scenes.scene2d.InputListener() {
            @Override
            public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                // Starting the exit animation first means resumePlay runs only once the tables
                // have faded.
                transitionTo(new Runnable() {
                    @Override
                    public void run() {
                        MenuScreen.this.game.resumePlay();
                    }
                });
                return true;
            }
        });
        // Each button fills its own row, centred, because of expandX and the row() call after it.
        leftTable.add(resumeButton).expandX();
        leftTable.row();

        newGameButton = createTextButton(new com.badlogic.gdx.scenes.scene2d.InputListener() {
            @Override
            public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                transitionTo(new Runnable() {
                    @Override
                    public void run() {
                        MenuScreen.this.game.showPlayScreen();
                    }
                });
                return true;
            }
        });
        leftTable.add(newGameButton).expandX();
        leftTable.row();

        scoreButton = createTextButton(new com.badlogic.gdx.scenes.scene2d.InputListener() {
            @Override
            public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                transitionTo(new Runnable() {
                    @Override
                    public void run() {
                        MenuScreen.this.game.switchScreen(ScreenId.SCORE);
                    }
                });
                return true;
            }
        });
        leftTable.add(scoreButton).expandX();
        leftTable.row();

        soundButton = createSoundButton(new com.badlogic.gdx.scenes.scene2d.InputListener() {
            @Override
            public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                // Sound and share act at once, with no exit animation.
                MenuScreen.this.game.toggleSound();
                MenuScreen.this.soundButton.setChecked(!MenuScreen.this.game.getSettings().isSoundOff());
                return true;
            }
        });
        soundButton.setChecked(game.getSettings().isSoundOff());
        // The padding keeps the two icon buttons 72 units above the bottom and leaves space
        // between them.
        rightTable.add(soundButton).padRight(36.0f).padBottom(72.0f);
        // A local is enough because nothing changes this button after it is created.
        com.badlogic.gdx.scenes.scene2d.ui.ImageButton shareButton = createShareButton(new com.badlogic.gdx.scenes.scene2d.InputListener() {
            @Override
            public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                MenuScreen.this.game.share();
                return true;
            }
        });
        rightTable.add(shareButton).padLeft(36.0f).padBottom(72.0f);
        rightTable.row();
    }

    @Override
    protected void transitionTo(Runnable runnable) {
        super.transitionTo(runnable);
        // The logo is not in any table, so it is faded out here alongside the tables.
        logoImage.addAction(Actions.fadeOut(0.5f, Interpolation.exp5Out));
    }

    @Override
    protected void animateIn() {
        super.animateIn();
        // The logo only fades in; unlike the tables it does not slide.
        logoImage.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.fadeIn(0.5f)));
    }

    @Override
    public void dispose() {
        // The base class frees the stage and background; the logo texture is freed on its own.
        super.dispose();
        ((com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable) logoImage.getDrawable()).getRegion().getTexture().dispose();
    }

    @Override
    protected String getTitle() {
        // An empty title leaves titleLabel blank on this screen.
        return "";
    }

    @Override
    protected Runnable getBackAction() {
        // If a BACK event reaches keyDown, the menu still plays its exit animation and then this
        // does nothing.
        return new Runnable() {
            @Override
            public void run() {

            }
        };
    }

    @Override
    protected boolean isCatchBackKey() {
        // show() passes false, so the back key is not caught while the menu is up.
        return false;
    }

    @Override
    protected void updateLabels() {
        resumeButton.setText("RESUME");
        newGameButton.setText("NEW GAME");
        scoreButton.setText("SCORE");

        // Resume is shown only while the game reports a game in progress, and this is checked
        // again on every show.
        resumeButton.setVisible(game.isGameInProgress());
    }
}
