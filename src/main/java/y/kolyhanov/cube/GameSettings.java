/*
 * Keeps the sound switch and the three best scores in memory. They are loaded from the "pref"
 * preferences on construction and written back with a flush after each change.
 */
package y.kolyhanov.cube;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Manages game settings
 */
public class GameSettings {

    private final Preferences preferences;

    private boolean soundOff;

    private int best1;
    private int best2;
    private int best3;

    public GameSettings() {
        preferences = Gdx.app.getPreferences("pref");
        soundOff = preferences.getBoolean("pref_sound_off", false);
        best1 = preferences.getInteger("pref_best_1", 0);
        best2 = preferences.getInteger("pref_best_2", 0);
        best3 = preferences.getInteger("pref_best_3", 0);
    }

    public void addScore(int score) {
        // Nothing is written unless the score beats at least one stored best, and a tie never
        // ranks above the equal score. With bests 50, 30, 10, a score of 40 gives 50, 40, 30, and
        // the old 10 drops out.
        if (score > best1 || score > best2 || score > best3) {
            if (score > best1) {
                best3 = best2;
                best2 = best1;
                best1 = score;
            } else if (score > best2) {
                best3 = best2;
                best2 = score;
            } else {
                best3 = score;
            }
            preferences.putInteger("pref_best_1", best1);
            preferences.putInteger("pref_best_2", best2);
            preferences.putInteger("pref_best_3", best3);
            preferences.flush();
        }
    }

    public boolean isSoundOff() {
        return soundOff;
    }

    public void toggleSound() {
        // The new state is flushed at once, so it survives a restart.
        soundOff = !soundOff;
        preferences.putBoolean("pref_sound_off", soundOff);
        preferences.flush();
    }

    public int getBest1() {
        return best1;
    }

    public int getBest2() {
        return best2;
    }

    public int getBest3() {
        return best3;
    }
}
