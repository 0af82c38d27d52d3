/*
 * Adds widget factory methods to BaseScreen, and the screens call them from their constructors and
 * field initializers. Because each call goes through game.getUi(), the game and its UI factory
 * must exist before any screen is built.
 */
package y.kolyhanov.cube.screen;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import y.kolyhanov.cube.CubeGame;

/**
 * Each method delegates to the game's UI factory and is named for the widget's role on screen.
 */
public class UiScreen extends BaseScreen {
    public UiScreen(CubeGame game) {
        super(game);
    }

    public TextButton createTextButton(com.badlogic.gdx.scenes.scene2d.InputListener listener) {
        // The listener is passed to the factory unchanged.
        return game.getUi().createTextButton(listener);
    }

    public com.badlogic.gdx.scenes.scene2d.ui.ImageButton createShareButton(com.badlogic.gdx.scenes.scene2d.InputListener listener) {
        return game.getUi().createShareButton(listener);
    }

    public com.badlogic.gdx.scenes.scene2d.ui.ImageButton createSoundButton(com.badlogic.gdx.scenes.scene2d.InputListener listener) {
        return game.getUi().createSoundButton(listener);
    }

    public com.badlogic.gdx.scenes.scene2d.ui.Label createTitleLabel() {
        // BaseMenuScreen uses this for its title at the top of mainTable.
        return game.getUi().createLargeLabel();
    }

    public com.badlogic.gdx.scenes.scene2d.ui.Label createScoreLabel() {
        // Used for GameScreen's running score and GameOverScreen's final score.
        return game.getUi().createSmallLabel();
    }

    public com.badlogic.gdx.scenes.scene2d.ui.Label createGainLabel() {
        // GameScreen shows ordinary gains in this style; bonus gains use the larger one below.
        return game.getUi().createDigitsLabel();
    }

    public com.badlogic.gdx.scenes.scene2d.ui.Label createBonusLabel() {
        return game.getUi().createLargeDigitsLabel();
    }

    public com.badlogic.gdx.scenes.scene2d.ui.Label createFirstPlaceLabel() {
        // ScoreScreen uses one style per place for both the rank and the score label of that row.
        return game.getUi().createAccentLabel();
    }

    public com.badlogic.gdx.scenes.scene2d.ui.Label createSecondPlaceLabel() {
        return game.getUi().createAccentTwoLabel();
    }

    public com.badlogic.gdx.scenes.scene2d.ui.Label createThirdPlaceLabel() {
        return game.getUi().createAccentThreeLabel();
    }
}
