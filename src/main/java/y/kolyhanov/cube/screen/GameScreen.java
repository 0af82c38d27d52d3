/*
 * Hosts the play field: a GameBoard actor, a running score, and floating labels that show each
 * gain. A tap on a Tile while the state is WAITING switches to SYSTEM and asks the board to remove
 * that tile's group. The board then reports back through its listener. onGroupCleared adds points
 * and animates a label. onStepDelay plays a sound. onSettled opens taps again. onStuck ends the
 * game. reset only sets flags, and the next show() refills the board and the score.
 */
package y.kolyhanov.cube.screen;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.math.Interpolation;

import y.kolyhanov.cube.CubeGame;
import y.kolyhanov.cube.GameConstants;
import y.kolyhanov.cube.cache.GameBoard;
import y.kolyhanov.cube.cache.Tile;

public class GameScreen extends UiScreen implements GameBoard.Listener {
    private final OrthographicCamera camera = new OrthographicCamera();
    private final com.badlogic.gdx.utils.viewport.Viewport viewport = new com.badlogic.gdx.utils.viewport.FitViewport(game.getDesignWidth(),
            game.getScreenHeight(), camera);
    private final com.badlogic.gdx.scenes.scene2d.Stage stage;
    private final InputMultiplexer inputMultiplexer;
    private final com.badlogic.gdx.scenes.scene2d.ui.Image backgroundImage;
    private final GameBoard board;
    private final com.badlogic.gdx.scenes.scene2d.ui.Label scoreLabel;
    private final com.badlogic.gdx.scenes.scene2d.ui.Label gainLabel;
    private final com.badlogic.gdx.scenes.scene2d.ui.Label bonusLabel;
    /**
     * WAITING accepts taps on tiles and SYSTEM ignores them. It becomes SYSTEM on a tap and
     * WAITING in onSettled or after a refill in show().
     */
    private State state;
    private boolean inProgress;
    private boolean needsReset;
    private int score;

    public GameScreen(CubeGame game) {
        super(game);

        viewport.apply();
        // The stage draws with the game's shared batch.
        stage = new com.badlogic.gdx.scenes.scene2d.Stage(viewport, game.batch);
        inputMultiplexer = new InputMultiplexer();

        backgroundImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(
                new com.badlogic.gdx.graphics.g2d.TextureRegion(new Texture(com.badlogic.gdx.Gdx.files.internal("play_bg.jpg"))));
        backgroundImage.setPosition(0.0f, 0.0f);
        stage.addActor(backgroundImage);

        // The screen registers itself as the board's listener, so the board's callbacks land in
        // this class.
        board = new GameBoard(game.getAtlas(), this);
        stage.addActor(board);

        scoreLabel = createScoreLabel();
        // Disabled labels are skipped when the stage looks for the touched actor, so taps over
        // them reach the tiles below.
        scoreLabel.setTouchable(Touchable.disabled);
        scoreLabel.setText("0");
        com.badlogic.gdx.scenes.scene2d.ui.Table scoreTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        scoreTable.bottom();
        scoreTable.setFillParent(true);
        // Places the score 12.5 tile heights above the bottom edge.
        scoreTable.padBottom(GameConstants.TILE_SIZE * 12.5f);
        scoreTable.add(scoreLabel).row();
        stage.addActor(scoreTable);

        gainLabel = createGainLabel();
        gainLabel.setTouchable(Touchable.disabled);
        // The gain and bonus labels are added straight to the stage, with no table, because
        // onGroupCleared places them by hand.
        stage.addActor(gainLabel);

        bonusLabel = createBonusLabel();
        bonusLabel.setTouchable(Touchable.disabled);
        stage.addActor(bonusLabel);

        // It starts in SYSTEM with needsReset set, so the first show() fills the board before any tap
        // is accepted.
        state = State.SYSTEM;
        inProgress = false;
        needsReset = true;
        score = 0;

        // The listener is on the stage, so it sees a touch on any actor as the event bubbles up.
        // It returns true for every touch, even the ignored ones.
        stage.addListener(new com.badlogic.gdx.scenes.scene2d.InputListener() {
            @Override
            public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                if (GameScreen.this.state == State.WAITING && event.getTarget() != null
                        && event.getTarget() instanceof Tile) {
                    Tile tile = (Tile) event.getTarget();
                    com.badlogic.gdx.Gdx.app.log("TOUCH", tile.toString());
                    // Switching to SYSTEM before removeGroup makes further taps do nothing until
                    // the board calls onSettled.
                    GameScreen.this.state = State.SYSTEM;
                    GameScreen.this.board.removeGroup(tile);
                }
                return true;
            }
        });
    }

    @Override
    public void show() {
        viewport.apply();

        // Hides any gain label left over from before the screen was last left.
        gainLabel.setVisible(false);
        bonusLabel.setVisible(false);

        // Only a pending reset refills the board; returning from the menu without reset keeps the
        // board and score as they were.
        if (needsReset) {
            board.fillBoard();
            needsReset = false;
            score = 0;
            scoreLabel.setText("0");
            state = State.WAITING;
        }

        // Clearing first keeps repeated show() calls from stacking duplicate processors.
        inputMultiplexer.clear();
        inputMultiplexer.addProcessor(this);
        inputMultiplexer.addProcessor(stage);

        com.badlogic.gdx.Gdx.input.setInputProcessor(inputMultiplexer);
        com.badlogic.gdx.Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void render(float delta) {
        // super.render is not called, so the clear is repeated here; beforeRender runs before it.
        beforeRender(delta);

        com.badlogic.gdx.Gdx.gl.glClearColor(0, 0, 0, 1);
        com.badlogic.gdx.Gdx.gl.glClear(com.badlogic.gdx.graphics.GL20.GL_COLOR_BUFFER_BIT);

        stage.act(delta);
        stage.draw();

        sync(60);
    }

    @Override
    public void onGroupCleared(int column, int row, boolean bonus, int points) {
        // Points add up across groups until show() or reset sets the score back to 0.
        score += points;
        scoreLabel.setText("" + score);

        com.badlogic.gdx.scenes.scene2d.ui.Label label;
        // A bonus clear uses the larger digits label; otherwise the regular gain label is shown.
        if (bonus) {
            label = bonusLabel;
        } else {
            label = gainLabel;
        }
        label.setText("+" + points);
        label.setVisible(true);

        // The x step is one TILE_SIZE per column; from column 9 on it is shifted one column
        // left, so column 9 gives 8 * TILE_SIZE. TILE_SIZE * 3 / 2 multiplies before dividing.
        float x = GameConstants.TILE_SIZE * column;
        label.setPosition(column >= 9 ? x - GameConstants.TILE_SIZE : x,
                GameConstants.TILE_SIZE * row + GameConstants.TILE_SIZE * 3 / 2);
        // The label floats up 500 units from the spot just set, over 0.3 s, then fades in 0.1 s.
        // It stays visible at alpha 0 until the next show() hides it.
        label.addAction(Actions.sequence(
                Actions.alpha(0.0f),
                Actions.scaleTo(0.1f, 0.1f),
                Actions.parallel(
                        Actions.fadeIn(0.3f, Interpolation.pow2),
                        Actions.moveTo(label.getX(), label.getY() + 500.0f, 0.3f, Interpolation.exp5Out)
                ),
                Actions.fadeOut(0.1f)
        ));
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == com.badlogic.gdx.Input.Keys.BACK) {
            // Leaves for the menu without setting needsReset, so the game can be resumed in the
            // state it was left.
            game.switchScreen(ScreenId.MENU);
        }
        return false;
    }

    @Override
    public void dispose() {
        ((com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable) backgroundImage.getDrawable()).getRegion().getTexture().dispose();
    }

    public void beforeRender(float delta) {

    }

    @Override
    public void onStepDelay(float seconds) {
        game.playDropSound(seconds);
    }

    /**
     * This only sets flags and clears the score; the board is refilled on the next show().
     */
    public void reset() {
        needsReset = true;
        // Marks a game as in progress; only onStuck clears this again.
        inProgress = true;
        score = 0;
        scoreLabel.setText("0");
    }

    public boolean isInProgress() {
        return inProgress;
    }

    @Override
    public void onSettled() {
        // The board has finished its moves, so taps on tiles are accepted again.
        state = State.WAITING;
    }

    @Override
    public void onStuck() {
        // Clears inProgress, so the menu hides Resume, and passes the final score to be saved and
        // then shown.
        inProgress = false;
        game.saveScore(score);
        game.showGameOver(score);
    }

    private enum State {
        WAITING, SYSTEM
    }
}
