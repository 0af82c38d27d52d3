package y.kolyhanov.cube.screen;

import com.badlogic.gdx.e.a.a.a;
import com.badlogic.gdx.e.a.i;
import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.k;
import com.badlogic.gdx.math.c;

import y.kolyhanov.cube.CubeGame;
import y.kolyhanov.cube.GameConstants;
import y.kolyhanov.cube.cache.GameBoard;
import y.kolyhanov.cube.cache.Tile;

/**
 * The play screen. state gates taps so that only one group removal starts until GameBoard reports
 * onSettled.
 */
public class GameScreen extends UiScreen implements GameBoard.Listener {
    private final j camera = new j();
    private final com.badlogic.gdx.utils.c.c viewport = new com.badlogic.gdx.utils.c.a(game.getDesignWidth(),
            game.getScreenHeight(), camera);
    private final com.badlogic.gdx.e.a.h stage;
    private final k inputMultiplexer;
    private final com.badlogic.gdx.e.a.b.d backgroundImage;
    private final GameBoard board;
    private final com.badlogic.gdx.e.a.b.f scoreLabel;
    private final com.badlogic.gdx.e.a.b.f gainLabel;
    private final com.badlogic.gdx.e.a.b.f bonusLabel;
    /**
     * WAITING accepts taps on tiles and SYSTEM ignores them. It becomes SYSTEM on a tap and
     * WAITING in onSettled or after a refill in a().
     */
    private State state;
    private boolean gameOver;
    private boolean needsReset;
    private int score;

    public GameScreen(CubeGame game) {
        super(game);

        viewport.a();
        stage = new com.badlogic.gdx.e.a.h(viewport, game.batch);
        inputMultiplexer = new k();

        backgroundImage = new com.badlogic.gdx.e.a.b.d(
                new com.badlogic.gdx.graphics.g2d.h(new m(com.badlogic.gdx.g.e.b("play_bg.jpg"))));
        backgroundImage.a(0.0f, 0.0f);
        stage.b(backgroundImage);

        board = new GameBoard(game.getAtlas(), this);
        stage.b(board);

        scoreLabel = newHeaderTable();
        scoreLabel.a(i.disabled);
        scoreLabel.a("0");
        com.badlogic.gdx.e.a.b.h scoreTable = new com.badlogic.gdx.e.a.b.h();
        scoreTable.P();
        scoreTable.e(true);
        scoreTable.d(GameConstants.SMALL_BONUS * 12.5f);
        scoreTable.c(scoreLabel).e();
        stage.b(scoreTable);

        gainLabel = newBodyTable();
        gainLabel.a(i.disabled);
        stage.b(gainLabel);

        bonusLabel = newFooterTable();
        bonusLabel.a(i.disabled);
        stage.b(bonusLabel);

        // It starts in SYSTEM with needsReset set, so the first a() fills the board before any tap
        // is accepted.
        state = State.SYSTEM;
        gameOver = false;
        needsReset = true;
        score = 0;

        stage.a(new com.badlogic.gdx.e.a.g() {
            @Override
            public boolean a(com.badlogic.gdx.e.a.f event, float x, float y, int pointer, int button) {
                // Taps on anything but a Tile, or while in SYSTEM, are ignored, yet still return
                // true.
                if (GameScreen.this.state == State.WAITING && event.c() != null
                        && event.c() instanceof Tile) {
                    Tile tile = (Tile) event.c();
                    com.badlogic.gdx.g.a.a("TOUCH", tile.toString());
                    // State changes before removeGroup, so taps during the removal are dropped
                    // until onSettled.
                    GameScreen.this.state = State.SYSTEM;
                    GameScreen.this.board.removeGroup(tile);
                }
                return true;
            }
        });
    }

    @Override
    public void a() {
        viewport.a();

        gainLabel.a(false);
        bonusLabel.a(false);

        // The refill happens only on the first show or after reset(); returning from the menu
        // keeps the board and score.
        if (needsReset) {
            board.fillBoard();
            needsReset = false;
            score = 0;
            scoreLabel.a("0");
            state = State.WAITING;
        }

        inputMultiplexer.a();
        inputMultiplexer.a(this);
        inputMultiplexer.a(stage);

        com.badlogic.gdx.g.d.a(inputMultiplexer);
        // This is always true here, while menu screens ask isCatchBackKey.
        com.badlogic.gdx.g.d.a(true);
    }

    @Override
    public void a(float delta) {
        // super.a is not called, so the clear is repeated here; beforeRender runs before it.
        beforeRender(delta);

        com.badlogic.gdx.g.g.glClearColor(0, 0, 0, 1);
        // GL_COLOR_BUFFER_BIT
        com.badlogic.gdx.g.g.glClear(16384);

        stage.a(delta);
        stage.a();

        sync(60);
    }

    @Override
    public void onGroupCleared(int column, int row, boolean bonus, int points) {
        // The running total is shown at once; saveScore receives it in onStuck.
        score += points;
        scoreLabel.a("" + score);

        com.badlogic.gdx.e.a.b.f label;
        // Bonus clears use bonusLabel and others use gainLabel; a later clear of the same kind
        // reuses that label.
        if (bonus) {
            label = bonusLabel;
        } else {
            label = gainLabel;
        }
        label.a("+" + points);
        label.a(true);

        // The x step is one SMALL_BONUS per column; from column 9 on it is shifted one column
        // left, so column 9 gives 8 * SMALL_BONUS. SMALL_BONUS * 3 / 2 multiplies before dividing.
        float x = GameConstants.SMALL_BONUS * column;
        label.a(column >= 9 ? x - GameConstants.SMALL_BONUS : x,
                GameConstants.SMALL_BONUS * row + GameConstants.SMALL_BONUS * 3 / 2);
        label.a(a.a(
                a.a(0.0f),
                a.b(0.1f, 0.1f),
                a.b(
                        a.b(0.3f, c.f),
                        a.a(label.i(), label.j() + 500.0f, 0.3f, c.D)
                ),
                a.b(0.1f)
        ));
    }

    @Override
    public boolean a(int keycode) {
        // back key
        if (keycode == 4) {
            // This returns false even after switching screens.
            game.switchScreen(ScreenId.MENU);
        }
        return false;
    }

    public void beforeRender(float delta) {

    }

    @Override
    public void onStepDelay(float delta) {
        game.playDropSound(delta);
    }

    /**
     * This only sets flags and clears the score; the board is refilled on the next a().
     */
    public void reset() {
        needsReset = true;
        gameOver = true;
        score = 0;
        scoreLabel.a("0");
    }

    public boolean isGameOver() {
        return gameOver;
    }

    @Override
    public void onSettled() {
        // Re-enables taps once the board has finished its work.
        state = State.WAITING;
    }

    @Override
    public void onStuck() {
        gameOver = false;
        // The score is saved before the game-over screen is given it.
        game.saveScore(score);
        game.showGameOver(score);
    }

    private enum State {
        WAITING, SYSTEM
    }
}
