/*
 * Plays the game-over screen: an image zooms and swings into place, the score fades in, both fade
 * out, and then the game switches to the menu. setScore writes the number into the label. show()
 * starts both animation chains. The switch is triggered only by the image's chain. render draws
 * the stage and caps the rate at 60 frames per second.
 */
package y.kolyhanov.cube.screen;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;

import y.kolyhanov.cube.CubeGame;

public class GameOverScreen extends UiScreen {
    /**
     * Passed as the last element of the chain built in show(), after the delays, so the switch to
     * MENU is tied to that chain on gameOverImage.
     */
    private final Runnable menuAction = new Runnable() {
        @Override
        public void run() {
            game.switchScreen(ScreenId.MENU);
        }
    };
    private final OrthographicCamera camera = new OrthographicCamera();
    /**
     * game is usable here because BaseScreen's constructor has already run.
     */
    private final com.badlogic.gdx.utils.viewport.Viewport viewport = new com.badlogic.gdx.utils.viewport.FitViewport(
            game.getDesignWidth(), game.getScreenHeight(), camera);
    private final com.badlogic.gdx.scenes.scene2d.Stage stage;
    private final com.badlogic.gdx.scenes.scene2d.ui.Image gameOverImage;
    private final com.badlogic.gdx.scenes.scene2d.ui.Label scoreLabel;

    public GameOverScreen(CubeGame game) {
        super(game);

        viewport.apply();
        camera.position.set(viewport.getWorldWidth() / 2.0f, viewport.getWorldHeight() / 2.0f, 0.0f);
        stage = new com.badlogic.gdx.scenes.scene2d.Stage(viewport, game.batch);

        Texture gameOverTexture = new Texture("game_over.png");
        gameOverTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        gameOverImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(gameOverTexture);
        // A centred origin makes scaleTo grow the image about its middle and not its corner.
        gameOverImage.setOrigin(gameOverImage.getWidth() / 2.0f, gameOverImage.getHeight() / 2.0f);
        stage.addActor(gameOverImage);

        scoreLabel = createScoreLabel();

        com.badlogic.gdx.scenes.scene2d.ui.Table table = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        table.bottom();
        table.setFillParent(true);
        // The score label sits 250 units above the bottom edge, centred across the full width.
        table.add(scoreLabel).expandX().padBottom(250.0f);
        stage.addActor(table);
    }

    @Override
    public void show() {
        // The image starts high, with its y set 188 below the stage top. The moveTo in the chain
        // brings it to 188 below the vertical centre at the same x.
        gameOverImage.setPosition(stage.getWidth() / 2.0f - 400.0f, stage.getHeight() - 188.0f);
        // Timing is 2.5 s for the longest parallel step, then a 1.5 s hold and a 1.25 s fade, so
        // the menu switch comes about 5.25 s after show().
        gameOverImage.addAction(Actions.sequence(
                Actions.alpha(0.0f),
                Actions.scaleTo(0.1f, 0.1f),
                Actions.parallel(
                        Actions.fadeIn(2.0f, Interpolation.pow2),
                        Actions.scaleTo(1.0f, 1.0f, 2.5f, Interpolation.pow5),
                        Actions.moveTo(stage.getWidth() / 2.0f - 400.0f, stage.getHeight() / 2.0f - 188.0f, 2.0f, Interpolation.swing)
                ),
                Actions.delay(1.5f),
                Actions.fadeOut(1.25f),
                Actions.run(menuAction)
        ));
        // This chain takes 2 + 1.5 + 1.25 = 4.75 s, so the score has faded out 0.5 s before the
        // image finishes.
        scoreLabel.addAction(Actions.sequence(
                Actions.alpha(0.0f),
                Actions.fadeIn(2.0f, Interpolation.pow2),
                Actions.delay(1.5f),
                Actions.fadeOut(1.25f)
        ));
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        game.batch.setProjectionMatrix(camera.combined);

        stage.act(delta);
        stage.draw();

        sync(60);
    }

    @Override
    public void resize(int width, int height) {
        viewport.update(width, height, true);
    }

    public void setScore(int score) {
        // Concatenating with an empty string turns the int into its decimal text.
        scoreLabel.setText("" + score);
    }

    @Override
    public void dispose() {
        // The texture is freed on its own, because disposing the stage does not release it.
        stage.dispose();
        ((com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable) gameOverImage.getDrawable()).getRegion().getTexture().dispose();
    }
}
