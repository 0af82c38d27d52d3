package y.kolyhanov.cube;

/**
 * Bonus point amounts shared across the game, from largest to smallest.
 */
public class GameConstants {
    public static int LARGE_BONUS = 500;
    public static int MEDIUM_BONUS = 200;
    public static int SMALL_BONUS = 108;
}
