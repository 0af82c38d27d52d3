package y.kolyhanov.cube.screen;

import com.badlogic.gdx.e.a.a.a;
import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.k;
import com.badlogic.gdx.math.c;

import y.kolyhanov.cube.CubeGame;

/**
 * Shared layout for menu-like screens: a background, the title in mainTable, and left and right
 * tables for subclasses to fill. Subclasses supply the title, the back action, back-key catching
 * and label refresh.
 */
public abstract class BaseMenuScreen extends UiScreen {
    private final j camera = new j();
    private final com.badlogic.gdx.utils.c.c viewport = new com.badlogic.gdx.utils.c.a(
            game.getDesignWidth(), game.getScreenHeight(), camera);
    protected final com.badlogic.gdx.e.a.h stage;
    private final com.badlogic.gdx.e.a.b.d backgroundImage;
    protected final com.badlogic.gdx.e.a.b.f titleLabel;
    protected final com.badlogic.gdx.e.a.b.h mainTable;
    protected final com.badlogic.gdx.e.a.b.h leftTable;
    protected final com.badlogic.gdx.e.a.b.h rightTable;
    private final k inputMultiplexer;

    public BaseMenuScreen(CubeGame game) {
        super(game);

        viewport.a();
        camera.a.a(viewport.c() / 2.0f, viewport.d() / 2.0f, 0.0f);
        stage = new com.badlogic.gdx.e.a.h(viewport, game.batch);

        backgroundImage = new com.badlogic.gdx.e.a.b.d(
                new com.badlogic.gdx.graphics.g2d.h(new m(com.badlogic.gdx.g.e.b("bg.jpg"))));
        backgroundImage.a(0.0f, 0.0f);
        stage.b(backgroundImage);

        titleLabel = newTable();

        mainTable = new com.badlogic.gdx.e.a.b.h();
        mainTable.O();
        mainTable.e(true);
        mainTable.c(titleLabel).d().a(224.0f);
        stage.b(mainTable);

        leftTable = new com.badlogic.gdx.e.a.b.h();
        leftTable.N();
        leftTable.e(true);
        stage.b(leftTable);

        rightTable = new com.badlogic.gdx.e.a.b.h();
        rightTable.P();
        rightTable.e(true);
        stage.b(rightTable);

        inputMultiplexer = new k();
        // Order matters: this screen is registered before the stage.
        inputMultiplexer.a(this);
        inputMultiplexer.a(stage);
    }

    @Override
    public void a() {
        super.a();

        // The title and labels are refreshed on every a() call, before animateIn, so they reflect
        // current settings each time the screen is shown.
        titleLabel.a(getTitle());
        updateLabels();

        com.badlogic.gdx.g.d.a(inputMultiplexer);
        // The value comes from the subclass; MenuScreen returns false and ScoreScreen returns
        // true.
        com.badlogic.gdx.g.d.a(isCatchBackKey());
        animateIn();
    }

    @Override
    public void a(float delta) {
        super.a(delta);

        game.batch.a(camera.f);

        stage.a(delta);
        stage.a();

        sync(30);
    }

    /**
     * Only leftTable's chain carries action, so it is tied to that table. The other two tables get
     * the same 0.5 steps without it.
     */
    protected void transitionTo(final Runnable action) {
        // mainTable uses +20 and the side tables use -20, matching the starting offsets in
        // animateIn.
        mainTable.a(a.b(
                a.a(0.5f, c.D),
                a.a(0.0f, 20.0f, 0.5f, c.D)
        ));

        leftTable.a(a.a(
                a.b(
                        a.a(0.5f, c.D),
                        a.a(0.0f, -20.0f, 0.5f, c.D)
                ),
                a.a(action)
        ));

        rightTable.a(a.b(
                a.a(0.5f, c.D),
                a.a(0.0f, -20.0f, 0.5f, c.D)
        ));
    }

    @Override
    public boolean a(int keycode) {
        // back key
        if (keycode == 4) {
            // This runs even when isCatchBackKey is false. MenuScreen's back action is empty, so
            // there it only plays the exit chains.
            transitionTo(getBackAction());
        }

        // This still returns the base false, even after the transition starts.
        return super.a(keycode);
    }

    @Override
    public void b(int width, int height) {
        viewport.a(width, height, true);
    }

    @Override
    public void e() {
        stage.c();
    }

    /**
     * The offsets mirror transitionTo: 20 for mainTable and -20 for the side tables, with 0.5 for
     * each step.
     */
    protected void animateIn() {
        mainTable.a(a.a(
                a.a(0.0f),
                a.a(0.0f, 20.0f),
                a.b(
                        a.c(0.5f),
                        a.a(0.0f, 0.0f, 0.5f, c.C)
                )
        ));

        leftTable.a(a.a(
                a.a(0.0f),
                a.a(0.0f, -20.0f),
                a.b(
                        a.c(0.5f),
                        a.a(0.0f, 0.0f, 0.5f, c.C)
                )
        ));

        rightTable.a(a.a(
                a.a(0.0f),
                a.a(0.0f, -20.0f),
                a.b(
                        a.c(0.5f),
                        a.a(0.0f, 0.0f, 0.5f, c.C)
                )
        ));
    }

    protected abstract String getTitle();

    protected abstract Runnable getBackAction();

    /**
     * The default is true; a() passes the result on every show.
     */
    protected boolean isCatchBackKey() {
        return true;
    }

    /**
     * A hook called from a() on each show; the default does nothing.
     */
    protected void updateLabels() {
    }
}
