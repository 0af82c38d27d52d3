package y.kolyhanov.cube;

/**
 * Sizes shared across the game: the logo's width and height and the side of a tile.
 */
public class GameConstants {
    public static int LOGO_WIDTH = 500;
    public static int LOGO_HEIGHT = 200;
    public static int TILE_SIZE = 108;
}
