package y.kolyhanov.cube.screen;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import y.kolyhanov.cube.CubeGame;

/**
 * Each method delegates to the game's UI factory. The factory method called decides which widget
 * comes back, not this method's name; for example, newHeaderTable returns the score label.
 */
public class UiScreen extends BaseScreen {
    public UiScreen(CubeGame game) {
        super(game);
    }

    /**
     * Nothing here adds the widget to a stage or table; callers place it.
     */
    public TextButton addButton(com.badlogic.gdx.scenes.scene2d.InputListener listener) {
        return game.getUi().createTitle(listener);
    }

    public com.badlogic.gdx.scenes.scene2d.ui.ImageButton addLabel(com.badlogic.gdx.scenes.scene2d.InputListener listener) {
        return game.getUi().createShareButton(listener);
    }

    public com.badlogic.gdx.scenes.scene2d.ui.ImageButton addActionLabel(com.badlogic.gdx.scenes.scene2d.InputListener listener) {
        return game.getUi().createSoundButton(listener);
    }

    public com.badlogic.gdx.scenes.scene2d.ui.Label newTable() {
        return game.getUi().createLargeLabel();
    }

    public com.badlogic.gdx.scenes.scene2d.ui.Label newHeaderTable() {
        return game.getUi().createSmallLabel();
    }

    public com.badlogic.gdx.scenes.scene2d.ui.Label newBodyTable() {
        return game.getUi().createDigitsLabel();
    }

    public com.badlogic.gdx.scenes.scene2d.ui.Label newFooterTable() {
        return game.getUi().createLargeDigitsLabel();
    }

    public com.badlogic.gdx.scenes.scene2d.ui.Label newRowTable() {
        return game.getUi().createAccentLabel();
    }

    public com.badlogic.gdx.scenes.scene2d.ui.Label newCellTable() {
        return game.getUi().createAccentTwoLabel();
    }

    public com.badlogic.gdx.scenes.scene2d.ui.Label newColumnTable() {
        return game.getUi().createAccentThreeLabel();
    }
}
