/*
 * Builds the shared layout for menu-style screens and lets subclasses supply the title, the back
 * action, the back-key flag and label text. The stage holds a background image and three
 * full-screen tables: mainTable for the title at the top, leftTable centred and rightTable at the
 * bottom. show() refreshes the text, sends input first to this screen and then to the stage, and
 * plays animateIn. transitionTo plays the exit animation and runs its action only when leftTable's
 * fade ends. Subclasses add their widgets to the protected tables in their own constructors.
 */
package y.kolyhanov.cube.screen;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.math.Interpolation;

import y.kolyhanov.cube.CubeGame;

public abstract class BaseMenuScreen extends UiScreen {
    private final OrthographicCamera camera = new OrthographicCamera();
    /**
     * game is already set here because BaseScreen's constructor runs before these field
     * initializers.
     */
    private final com.badlogic.gdx.utils.viewport.Viewport viewport = new com.badlogic.gdx.utils.viewport.FitViewport(
            game.getDesignWidth(), game.getScreenHeight(), camera);
    protected final com.badlogic.gdx.scenes.scene2d.Stage stage;
    private final com.badlogic.gdx.scenes.scene2d.ui.Image backgroundImage;
    protected final com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
    protected final com.badlogic.gdx.scenes.scene2d.ui.Table mainTable;
    protected final com.badlogic.gdx.scenes.scene2d.ui.Table leftTable;
    protected final com.badlogic.gdx.scenes.scene2d.ui.Table rightTable;
    private final InputMultiplexer inputMultiplexer;

    public BaseMenuScreen(CubeGame game) {
        super(game);

        // Centring the camera on the world makes stage coordinate (0,0) the bottom-left corner of
        // the fitted area.
        viewport.apply();
        camera.position.set(viewport.getWorldWidth() / 2.0f, viewport.getWorldHeight() / 2.0f, 0.0f);
        // The stage draws with the game's shared batch, so render sets that batch's projection
        // before drawing.
        stage = new com.badlogic.gdx.scenes.scene2d.Stage(viewport, game.batch);

        backgroundImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(
                new com.badlogic.gdx.graphics.g2d.TextureRegion(new Texture(com.badlogic.gdx.Gdx.files.internal("bg.jpg"))));
        backgroundImage.setPosition(0.0f, 0.0f);
        stage.addActor(backgroundImage);

        titleLabel = createTitleLabel();

        mainTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        mainTable.top();
        // Each table fills the whole stage, so the three overlap completely and differ only in how
        // they align their content.
        mainTable.setFillParent(true);
        mainTable.add(titleLabel).expandX().padTop(224.0f);
        stage.addActor(mainTable);

        leftTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        leftTable.center();
        leftTable.setFillParent(true);
        stage.addActor(leftTable);

        rightTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        rightTable.bottom();
        rightTable.setFillParent(true);
        stage.addActor(rightTable);

        inputMultiplexer = new InputMultiplexer();
        // This screen comes before the stage, so keyDown sees BACK before any stage actor.
        inputMultiplexer.addProcessor(this);
        inputMultiplexer.addProcessor(stage);
    }

    @Override
    public void show() {
        super.show();

        // The title and labels are refreshed on every show() call, before animateIn, so they reflect
        // current settings each time the screen is shown.
        titleLabel.setText(getTitle());
        updateLabels();

        com.badlogic.gdx.Gdx.input.setInputProcessor(inputMultiplexer);
        com.badlogic.gdx.Gdx.input.setCatchBackKey(isCatchBackKey());
        animateIn();
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        game.batch.setProjectionMatrix(camera.combined);

        stage.act(delta);
        stage.draw();

        // Caps this screen at 30 frames per second; sync(30) gives a frame length of 1000/30 = 33
        // ms.
        sync(30);
    }

    protected void transitionTo(final Runnable action) {
        // A transition already under way is dropped, so only the last action runs.
        mainTable.clearActions();
        leftTable.clearActions();
        rightTable.clearActions();
        // mainTable drifts up 20 units while leftTable and rightTable drift down 20, all over 0.5
        // s.
        mainTable.addAction(Actions.parallel(
                Actions.fadeOut(0.5f, Interpolation.exp5Out),
                Actions.moveTo(0.0f, 20.0f, 0.5f, Interpolation.exp5Out)
        ));

        // Only leftTable's chain ends with the action, so it runs once, 0.5 s later, after the
        // fade.
        leftTable.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.fadeOut(0.5f, Interpolation.exp5Out),
                        Actions.moveTo(0.0f, -20.0f, 0.5f, Interpolation.exp5Out)
                ),
                Actions.run(action)
        ));

        rightTable.addAction(Actions.parallel(
                Actions.fadeOut(0.5f, Interpolation.exp5Out),
                Actions.moveTo(0.0f, -20.0f, 0.5f, Interpolation.exp5Out)
        ));
    }

    @Override
    public boolean keyDown(int keycode) {
        // Returning super's result (false) lets the key event continue on to the stage.
        if (keycode == com.badlogic.gdx.Input.Keys.BACK) {
            transitionTo(getBackAction());
        }

        return super.keyDown(keycode);
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera, keeping (0,0) at the bottom-left after a resize.
        viewport.update(width, height, true);
    }

    @Override
    public void dispose() {
        // Disposing the stage does not release the background texture, so that texture is freed
        // separately through the image's drawable.
        stage.dispose();
        ((com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable) backgroundImage.getDrawable()).getRegion().getTexture().dispose();
    }

    /**
     * Each table first jumps to the offset where transitionTo leaves it, with alpha 0, and then
     * fades in and slides back to y 0 over 0.5 s.
     */
    protected void animateIn() {
        mainTable.addAction(Actions.sequence(
                Actions.alpha(0.0f),
                Actions.moveTo(0.0f, 20.0f),
                Actions.parallel(
                        Actions.fadeIn(0.5f),
                        Actions.moveTo(0.0f, 0.0f, 0.5f, Interpolation.exp5In)
                )
        ));

        leftTable.addAction(Actions.sequence(
                Actions.alpha(0.0f),
                Actions.moveTo(0.0f, -20.0f),
                Actions.parallel(
                        Actions.fadeIn(0.5f),
                        Actions.moveTo(0.0f, 0.0f, 0.5f, Interpolation.exp5In)
                )
        ));

        rightTable.addAction(Actions.sequence(
                Actions.alpha(0.0f),
                Actions.moveTo(0.0f, -20.0f),
                Actions.parallel(
                        Actions.fadeIn(0.5f),
                        Actions.moveTo(0.0f, 0.0f, 0.5f, Interpolation.exp5In)
                )
        ));
    }

    /**
     * Its result is put into titleLabel on every show().
     */
    protected abstract String getTitle();

    /**
     * The Runnable is passed to transitionTo when BACK arrives, so it runs after the exit
     * animation.
     */
    protected abstract Runnable getBackAction();

    /**
     * The default is true; show() passes the result on every show.
     */
    protected boolean isCatchBackKey() {
        return true;
    }

    /**
     * A hook called from show() on each show; the default does nothing.
     */
    protected void updateLabels() {
    }
}
