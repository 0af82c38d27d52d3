package y.kolyhanov.cube.screen;

import com.badlogic.gdx.e.a.b.i;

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
    public i addButton(com.badlogic.gdx.e.a.g listener) {
        return game.getUi().createTextButton(listener);
    }

    public com.badlogic.gdx.e.a.b.e addLabel(com.badlogic.gdx.e.a.g listener) {
        return game.getUi().createIconButton(listener);
    }

    public com.badlogic.gdx.e.a.b.e addActionLabel(com.badlogic.gdx.e.a.g listener) {
        return game.getUi().createToggleButton(listener);
    }

    public com.badlogic.gdx.e.a.b.f newTable() {
        return game.getUi().createTitleLabel();
    }

    public com.badlogic.gdx.e.a.b.f newHeaderTable() {
        return game.getUi().createScoreLabel();
    }

    public com.badlogic.gdx.e.a.b.f newBodyTable() {
        return game.getUi().createGainLabel();
    }

    public com.badlogic.gdx.e.a.b.f newFooterTable() {
        return game.getUi().createBonusLabel();
    }

    public com.badlogic.gdx.e.a.b.f newRowTable() {
        return game.getUi().createFirstPlaceLabel();
    }

    public com.badlogic.gdx.e.a.b.f newCellTable() {
        return game.getUi().createSecondPlaceLabel();
    }

    public com.badlogic.gdx.e.a.b.f newColumnTable() {
        return game.getUi().createThirdPlaceLabel();
    }
}
