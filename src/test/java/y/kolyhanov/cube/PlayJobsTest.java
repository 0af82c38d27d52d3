/*
 * Plays the game screen through Device, with MathUtils' random seeded to 7 right after launch so
 * that each new game deals the same colours. Tests read the screen dump for tile positions and
 * labels, and the shared preferences for the saved best score. Robolectric's log and SoundPool
 * shadow supply touches and drop sounds. Cells are 108 pixels square: column c is centred at x =
 * 54 + 108c, the two placed rows at y 1758 and 1650, and the pending row at 678.
 */
package y.kolyhanov.cube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.math.MathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import phone.Device;

@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    /**
     * Counts regex matches by splitting with limit -1, which keeps trailing empty pieces: "a X b
     * X" split on X gives three pieces, so two matches.
     */
    private static int count(String screen, String part) {
        return screen.split(part, -1).length - 1;
    }

    /** With seed 7 the bottom left cell and the one above it are red, with blue to their right. */
    private static Device newGame() throws Exception {
        Device device = Device.launch();
        // The seed is set after launch and before NEW GAME is tapped at (540, 960), so the dealt
        // colours come from seed 7.
        MathUtils.random.setSeed(7);
        device.tap(540, 960);
        device.waitSeconds(1);
        return device;
    }

    @Test
    public void newGameShowsTwoRowsAPendingRowAndNoScore() throws Exception {
        String screen = newGame().screen();
        assertTrue(screen.startsWith("screen: GameScreen"));
        // Two placed rows and a pending row of ten tiles each make 30 tiles in all, and the score
        // label reads 0.
        assertEquals(10, count(screen, " at \\d+,1758\n"));
        assertEquals(10, count(screen, " at \\d+,1650\n"));
        assertEquals(10, count(screen, " at \\d+,678\n"));
        assertEquals(30, count(screen, "Tile "));
        assertTrue(screen.contains("Label \"0\""));
    }

    @Test
    public void aTapClearsTheGroupScoresAndDropsThePendingRow() throws Exception {
        Device device = newGame();
        // Four taps go to the pending row, empty space, the red pair, and then column 3 straight
        // after. Only one of them is logged as a touch, and the red pair of size 2 gives +2.
        device.tap(54, 678);
        device.tap(540, 1000);
        device.tap(54, 1758);
        device.tap(378, 1758);
        assertTrue(device.screen().contains("Label \"+2\""));
        device.waitSeconds(2);
        String screen = device.screen();
        assertEquals(1, ShadowLog.getLogsForTag("TOUCH").size());
        assertTrue(screen.contains("Label \"2\""));
        // 30 - 2 + 10 = 38 tiles shows the pending row dropped onto the board and a new one shows
        // at 678; the single drop sound plays at volume 0.5.
        assertEquals(38, count(screen, "Tile "));
        assertEquals(10, count(screen, " at \\d+,678\n"));
        assertEquals(1, device.soundsPlayed().size());
        assertEquals(0.5f, device.soundsPlayed().get(0).leftVolume, 0);
    }

    @Test
    public void backPausesAndResumeReturnsToTheSameGame() throws Exception {
        Device device = newGame();
        device.tap(54, 1758);
        device.waitSeconds(2);
        // The dump taken before back is compared with the one after RESUME at (540, 730), so the
        // very same board must come back.
        String game = device.screen();
        device.back();
        device.waitSeconds(1);
        assertTrue(device.screen().contains("TextButton \"RESUME\""));
        device.tap(540, 730);
        device.waitSeconds(1);
        assertEquals(game, device.screen());

        // Back from the game again, then NEW GAME starts a fresh game with score 0 instead of
        // resuming the old one.
        device.back();
        device.waitSeconds(1);
        device.tap(540, 960);
        device.waitSeconds(1);
        assertTrue(device.screen().contains("Label \"0\""));
    }

    @Test
    public void aFullColumnEndsTheGameAndSavesTheScore() throws Exception {
        Device device = newGame();
        // Each tap on the bottom left cell clears its group, and 1.5 s passes for a row to drop.
        // The loop ends once the screen is no longer the game, with 25 taps as a bound.
        for (int taps = 0; taps < 25 && device.screen().startsWith("screen: GameScreen"); taps++) {
            device.tap(54, 1758);
            device.waitSeconds(1.5);
        }
        String screen = device.screen();
        assertTrue(screen, screen.startsWith("screen: GameOverScreen"));
        assertTrue(screen.contains("game_over.png"));
        int best = preferences().getInt("pref_best_1", 0);
        assertTrue(best > 0);
        assertTrue(screen.contains("Label \"" + best + "\""));

        // About 7 s on the game over screen leads back to the menu, and RESUME is not offered for
        // the ended game.
        device.waitSeconds(7);
        screen = device.screen();
        assertTrue(screen.startsWith("screen: MenuScreen") && screen.contains("NEW GAME"));
        assertFalse(screen.contains("RESUME"));
    }

    @Test
    public void scoreScreenListsTheBestThree() throws Exception {
        // Only two bests are stored, and the third rank's label is then empty rather than 0. With
        // (?s) letting . cross lines, the pattern needs each value label on a later line, in rank
        // order.
        preferences().edit().putInt("pref_best_1", 40).putInt("pref_best_2", 12).commit();
        Device device = Device.launch();
        device.tap(540, 1190);
        device.waitSeconds(1);
        String screen = device.screen();
        assertTrue(screen.startsWith("screen: ScoreScreen"));
        assertTrue(screen, screen.matches("(?s).*\"1\\.\" .*\n  Label \"40\" .*\"2\\.\" .*\n  Label \"12\" .*"
                + "\"3\\.\" .*\n  Label \"\" .*"));

        // Two presses of back from the score screen still leave the app on the menu, where SCORE
        // at (540, 1190) opens the score screen again.
        device.back();
        device.back();
        device.waitSeconds(1);
        assertTrue(device.screen().startsWith("screen: MenuScreen"));
        device.tap(540, 1190);
        device.waitSeconds(1);
        assertTrue(device.screen().startsWith("screen: ScoreScreen"));
    }
}
