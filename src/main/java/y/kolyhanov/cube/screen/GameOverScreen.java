package y.kolyhanov.cube.screen;

import com.badlogic.gdx.e.a.a.a;
import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.math.c;

import y.kolyhanov.cube.CubeGame;

/**
 * Shown after a game ends. It leaves for the menu only through menuAction.
 */
public class GameOverScreen extends UiScreen {
    /**
     * Passed as the last element of the chain built in a(), after the delays, so the switch to
     * MENU is tied to that chain on gameOverImage.
     */
    private final Runnable menuAction = new Runnable() {
        @Override
        public void run() {
            game.switchScreen(ScreenId.MENU);
        }
    };
    private final j camera = new j();
    /**
     * Field initializers run after super(game) returns, so game is already set here.
     */
    private final com.badlogic.gdx.utils.c.c viewport = new com.badlogic.gdx.utils.c.a(
            game.getDesignWidth(), game.getScreenHeight(), camera);
    private final com.badlogic.gdx.e.a.h stage;
    private final com.badlogic.gdx.e.a.b.d gameOverImage;
    private final com.badlogic.gdx.e.a.b.f scoreLabel;

    public GameOverScreen(CubeGame game) {
        super(game);

        viewport.a();
        camera.a.a(viewport.c() / 2.0f, viewport.d() / 2.0f, 0.0f);
        stage = new com.badlogic.gdx.e.a.h(viewport, game.batch);

        m gameOverTexture = new m("game_over.png");
        gameOverTexture.a(m.a.Linear, m.a.Linear);
        gameOverImage = new com.badlogic.gdx.e.a.b.d(gameOverTexture);
        gameOverImage.d(gameOverImage.k() / 2.0f, gameOverImage.l() / 2.0f);
        stage.b(gameOverImage);

        scoreLabel = newHeaderTable();

        com.badlogic.gdx.e.a.b.h table = new com.badlogic.gdx.e.a.b.h();
        table.P();
        table.e(true);
        table.c(scoreLabel).d().c(250.0f);
        stage.b(table);
    }

    @Override
    public void a() {
        // Keep the 400 and 188 offsets equal to those used as the target inside the chain below.
        gameOverImage.a(stage.f() / 2.0f - 400.0f, stage.g() - 188.0f);
        gameOverImage.a(a.a(
                a.a(0.0f),
                a.b(0.1f, 0.1f),
                a.b(
                        a.b(2.0f, c.f),
                        a.c(1.0f, 1.0f, 2.5f, c.s),
                        a.a(stage.f() / 2.0f - 400.0f, stage.g() / 2.0f - 188.0f, 2.0f, c.K)
                ),
                a.d(1.5f),
                a.b(1.25f),
                a.a(menuAction)
        ));
        // Its 2.0, 1.5 and 1.25 values mirror the image chain's, so both widgets stay in step;
        // change them together.
        scoreLabel.a(a.a(
                a.a(0.0f),
                a.b(2.0f, c.f),
                a.d(1.5f),
                a.b(1.25f)
        ));
    }

    @Override
    public void a(float delta) {
        super.a(delta);

        game.batch.a(camera.f);

        stage.a(delta);
        stage.a();

        // The game-over screen and gameplay are capped at 60, and menus at 30.
        sync(60);
    }

    @Override
    public void b(int width, int height) {
        viewport.a(width, height, true);
    }

    public void setScore(int score) {
        scoreLabel.a("" + score);
    }

    @Override
    public void e() {
        stage.c();
    }
}
