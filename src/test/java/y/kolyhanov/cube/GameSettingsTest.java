/*
 * Checks that GameSettings keeps the three best scores highest first, with ties kept, and mirrors
 * them into the "pref" shared preferences. The sequence 300, 100, 500 gives 500 300 100. Then 400
 * pushes out 100, and a second 400 pushes out 300.
 */
package y.kolyhanov.cube;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.Device;

@RunWith(RobolectricTestRunner.class)
public class GameSettingsTest {

    private static void assertBest(GameSettings settings, int first, int second, int third) {
        assertEquals(first + " " + second + " " + third,
                settings.getBest1() + " " + settings.getBest2() + " " + settings.getBest3());
    }

    @Test
    public void addScoreKeepsTheBestThreeInOrderAndWritesOnlyChanges() throws Exception {
        Device.launch();
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE);
        GameSettings settings = new GameSettings();
        settings.addScore(300);
        settings.addScore(100);
        settings.addScore(500);
        assertBest(settings, 500, 300, 100);
        settings.addScore(400);
        assertBest(settings, 500, 400, 300);
        settings.addScore(400);
        assertBest(settings, 500, 400, 400);
        assertEquals(400, preferences.getInt("pref_best_3", 0));

        // The -1 written behind the object's back marks pref_best_1. 50 beats none of 500, 400,
        // 400, so -1 surviving shows addScore wrote nothing, and the getters still giving 500
        // shows they do not reread pref_best_1.
        preferences.edit().putInt("pref_best_1", -1).commit();
        settings.addScore(50);
        assertBest(settings, 500, 400, 400);
        assertEquals(-1, preferences.getInt("pref_best_1", 0));
        // 600 shifts the list held in memory, so pref_best_2 gets 500 rather than the -1 that
        // storage held.
        settings.addScore(600);
        assertEquals(600, preferences.getInt("pref_best_1", 0));
        assertEquals(500, preferences.getInt("pref_best_2", 0));
    }
}
