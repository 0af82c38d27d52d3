/*
 * Central game object that builds the shared batch, atlas, UI factory, settings and sound once in
 * create(), keeps one instance of each screen, and switches between them on request. Screens reach
 * the shared objects through the getters and call back into it to save scores, change screens or
 * use the platform bridge. Every field stays null until create() runs, so the other methods assume
 * it has run. dispose() null-checks each field, so it still works after a partial create.
 */
package y.kolyhanov.cube;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Timer;

import y.kolyhanov.cube.screen.GameOverScreen;
import y.kolyhanov.cube.screen.GameScreen;
import y.kolyhanov.cube.screen.MenuScreen;
import y.kolyhanov.cube.screen.ScoreScreen;
import y.kolyhanov.cube.screen.ScreenId;

/**
 * Main game class, created by the platform launcher
 */
public class CubeGame extends Game {

    // Used to set sound level
    private static float defaultVolume = 0.5f;

    // Width of screen never changes and equals to the Full HD (1080px)
    private static final int SCREEN_WIDTH = 1080;

    // Placeholders for screens
    private MenuScreen menuScreen;
    private ScoreScreen highScoresScreen;
    private GameScreen playScreen;
    private GameOverScreen gameOverScreen;

    // Shared objects between several screens
    public com.badlogic.gdx.graphics.g2d.SpriteBatch batch;
    private GameAtlas atlas;
    private UiFactory ui;
    private GameSettings settings;

    // Height of screen is calculated to keep game scene 1 on 1 to original
    private float screenHeight;

    private Sound dropSound;

    // Additional platform-dependent API
    private final PlatformBridge launcher;

    public CubeGame(PlatformBridge launcher) {
        this.launcher = launcher;
    }

    @Override
    public void create() {
        // Log the game version
        Gdx.app.log("Version", Gdx.app.getVersion() + "");
        // Remember, height of the screen is flexible
        screenHeight = Gdx.graphics.getHeight() * SCREEN_WIDTH / Gdx.graphics.getWidth();
        Gdx.app.log("DEBUG", "screenHeight = " + screenHeight);
        // Sharing components between screens
        batch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();
        atlas = new GameAtlas();
        ui = new UiFactory(atlas);
        settings = new GameSettings();
        dropSound = Gdx.audio.newSound(Gdx.files.internal("sounds/drop.mp3"));
        // Screens are built last, so every shared object above already exists when a screen is
        // constructed.
        menuScreen = new MenuScreen(this);
        highScoresScreen = new ScoreScreen(this);
        playScreen = new GameScreen(this);
        gameOverScreen = new GameOverScreen(this);
        // Launch the menu
        setScreen(menuScreen);
    }

    /**
     * Nothing is scheduled while sound is off. Otherwise the Timer task fires 0.05 s ahead of the
     * given delay, so a delay of 0.3 plays the sound after 0.25 s at defaultVolume.
     */
    public void playDropSound(float delay) {
        // Start the sound slightly before the given delay
        if (!settings.isSoundOff()) {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    dropSound.play(defaultVolume);
                }
            }, delay - 0.05f);
        }
    }

    public void showGameOver(int score) {
        // The score is set before switching, so the game-over screen already has it when it is
        // shown.
        gameOverScreen.setScore(score);
        setScreen(gameOverScreen);
    }

    public void switchScreen(ScreenId screenId) {
        // Only MENU and SCORE are handled here. Any other value leaves the current screen in
        // place, and a null id throws.
        switch (screenId) {
            case MENU:
                setScreen(menuScreen);
                break;
            case SCORE:
                setScreen(highScoresScreen);
                break;
        }
    }

    public void saveScore(int score) {
        // GameSettings does the ranking and stores the value only if it enters the top three.
        settings.addScore(score);
    }

    @Override
    public void dispose() {
        if (batch != null) {
            batch.dispose();
        }
        if (menuScreen != null) {
            menuScreen.dispose();
        }
        if (highScoresScreen != null) {
            highScoresScreen.dispose();
        }
        if (playScreen != null) {
            playScreen.dispose();
        }
        if (gameOverScreen != null) {
            gameOverScreen.dispose();
        }
        if (ui != null) {
            ui.dispose();
        }
        if (atlas != null) {
            atlas.dispose();
        }
        if (dropSound != null) {
            dropSound.dispose();
        }
    }

    public float getDesignWidth() {
        return SCREEN_WIDTH;
    }

    public float getScreenHeight() {
        return screenHeight;
    }

    public GameAtlas getAtlas() {
        return atlas;
    }

    public UiFactory getUi() {
        return ui;
    }

    public GameSettings getSettings() {
        return settings;
    }

    public void showPlayScreen() {
        // The play screen's state is reset before it is shown, unlike resumePlay, which shows it
        // as it was left.
        playScreen.reset();
        setScreen(playScreen);
    }

    public void resumePlay() {
        setScreen(playScreen);
    }

    public boolean isGameInProgress() {
        return playScreen.isInProgress();
    }

    public void toggleSound() {
        settings.toggleSound();
        // The setting is read after toggling, so the toast names the new state.
        launcher.showToast(settings.isSoundOff() ? "Sound off" : "Sound on");

    }

    public void share() {
        launcher.share();
    }
}
