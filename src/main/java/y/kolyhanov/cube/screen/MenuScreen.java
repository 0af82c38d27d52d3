package y.kolyhanov.cube.screen;

import com.badlogic.gdx.e.a.a.a;
import com.badlogic.gdx.e.a.b.i;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.math.c;

import y.kolyhanov.cube.CubeGame;
import y.kolyhanov.cube.GameConstants;

/**
 * The main menu: a logo over the base layout, three buttons stacked in leftTable, and sound and
 * share entries in rightTable.
 */
public class MenuScreen extends BaseMenuScreen {
    private final com.badlogic.gdx.e.a.b.d logoImage;
    private final i resumeButton;
    private final i newGameButton;
    private final i scoreButton;
    private final com.badlogic.gdx.e.a.b.e soundToggleLabel;

    public MenuScreen(CubeGame game) {
        super(game);

        m logoTexture = new m("logo.png");
        logoTexture.a(m.a.Linear, m.a.Linear);
        logoImage = new com.badlogic.gdx.e.a.b.d(logoTexture);
        // LARGE_BONUS and MEDIUM_BONUS serve here as the logo's size and position, so changing
        // those constants also moves and resizes the logo.
        logoImage.a(0.0f, 0.0f, GameConstants.LARGE_BONUS, GameConstants.MEDIUM_BONUS);
        // x is half the design width minus half of LARGE_BONUS. y is twice MEDIUM_BONUS below the
        // screen height.
        logoImage.a(game.getDesignWidth() / 2.0f - GameConstants.LARGE_BONUS / 2,
                game.getScreenHeight() - GameConstants.MEDIUM_BONUS * 2);
        stage.b(logoImage);

        resumeButton = addButton(new com.badlogic.gdx.e.a.g() {
            @Override
            public boolean a(com.badlogic.gdx.e.a.f event, float x, float y, int pointer, int button) {
                // Each button plays the exit chains first; the game call sits in the Runnable tied
                // to leftTable's chain.
                transitionTo(new Runnable() {
                    @Override
                    public void run() {
                        MenuScreen.this.game.resumePlay();
                    }
                });
                return true;
            }
        });
        leftTable.c(resumeButton).d();
        leftTable.M();

        newGameButton = addButton(new com.badlogic.gdx.e.a.g() {
            @Override
            public boolean a(com.badlogic.gdx.e.a.f event, float x, float y, int pointer, int button) {
                transitionTo(new Runnable() {
                    @Override
                    public void run() {
                        MenuScreen.this.game.showPlayScreen();
                    }
                });
                return true;
            }
        });
        leftTable.c(newGameButton).d();
        leftTable.M();

        scoreButton = addButton(new com.badlogic.gdx.e.a.g() {
            @Override
            public boolean a(com.badlogic.gdx.e.a.f event, float x, float y, int pointer, int button) {
                transitionTo(new Runnable() {
                    @Override
                    public void run() {
                        MenuScreen.this.game.switchScreen(ScreenId.SCORE);
                    }
                });
                return true;
            }
        });
        leftTable.c(scoreButton).d();
        leftTable.M();

        soundToggleLabel = addActionLabel(new com.badlogic.gdx.e.a.g() {
            @Override
            public boolean a(com.badlogic.gdx.e.a.f event, float x, float y, int pointer, int button) {
                MenuScreen.this.game.toggleSound();
                MenuScreen.this.soundToggleLabel.d(!MenuScreen.this.game.getSettings().isSoundEnabled());
                return true;
            }
        });
        soundToggleLabel.d(game.getSettings().isSoundEnabled());
        rightTable.c(soundToggleLabel).d(36.0f).c(72.0f);
        com.badlogic.gdx.e.a.b.e shareLabel = addLabel(new com.badlogic.gdx.e.a.g() {
            @Override
            public boolean a(com.badlogic.gdx.e.a.f event, float x, float y, int pointer, int button) {
                MenuScreen.this.game.share();
                return true;
            }
        });
        rightTable.c(shareLabel).b(36.0f).c(72.0f);
        rightTable.M();
    }

    @Override
    protected void transitionTo(Runnable runnable) {
        super.transitionTo(runnable);
        // The logo gets a chain beside the tables; it carries no action, so the table chains still
        // drive the switch.
        logoImage.a(a.a(0.5f, c.D));
    }

    @Override
    protected void animateIn() {
        super.animateIn();
        // The logo enters alongside the three tables from animateIn.
        logoImage.a(a.a(a.a(0.0f), a.c(0.5f)));
    }

    @Override
    protected String getTitle() {
        // The title label gets empty text; the logo is placed separately in the constructor.
        return "";
    }

    @Override
    protected Runnable getBackAction() {
        // The action is empty and isCatchBackKey returns false, so on this screen back only plays
        // the exit chains.
        return new Runnable() {
            @Override
            public void run() {

            }
        };
    }

    @Override
    protected boolean isCatchBackKey() {
        return false;
    }

    @Override
    protected void updateLabels() {
        // updateLabels runs on every show, so these texts are set again each time.
        resumeButton.a("RESUME");
        newGameButton.a("NEW GAME");
        scoreButton.a("SCORE");

        resumeButton.a(game.isGameOver());
    }
}
