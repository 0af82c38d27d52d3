/*
 * Names the screens reached through game.switchScreen: MENU from the game, game-over and score
 * screens, and SCORE from the menu.
 */
package y.kolyhanov.cube.screen;

public enum ScreenId {
    MENU, SCORE
}
