/*
 * Drives the app through Device from launch on a display 1920 pixels high, with taps in screen
 * pixels from the top left. It checks the menu's contents, its logs and a clean close on back,
 * then the sound toggle's toast, saved preference and silencing of a game's drop sound, then the
 * share button's send intent.
 */
package y.kolyhanov.cube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import phone.Device;

@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    @Test
    public void launchShowsTheMenuAndBackClosesTheApp() throws Exception {
        Device device = Device.launch();
        // Frames are played for 0.6 s first, since screen() leaves out actors whose alpha is still
        // 0.
        device.waitSeconds(0.6);
        String screen = device.screen();
        assertTrue(screen, screen.startsWith("screen: MenuScreen"));
        // Images appear by atlas region name or file path and text in quotes; with no game
        // started, RESUME must not show.
        for (String shown : new String[] {"logo.png", "\"NEW GAME\"", "\"SCORE\"", "ic_sound_on", "ic_share"}) {
            assertTrue(shown, screen.contains(shown));
        }
        assertFalse(screen.contains("RESUME"));
        assertEquals(1, ShadowLog.getLogsForTag("Version").size());
        assertEquals("screenHeight = 1920.0", ShadowLog.getLogsForTag("DEBUG").get(0).msg);

        // Back on the menu is not caught, so the activity is finished and destroyed.
        // texturesLeft() being 0 means every texture generated through GL had been deleted by
        // then.
        device.back();
        assertTrue(device.isFinished());
        assertEquals(0, device.texturesLeft());
    }

    @Test
    public void soundToggleIsSavedShownAndSilencesDrops() throws Exception {
        Device device = Device.launch();
        device.tap(432, 1776);
        assertEquals("toast: Sound off\n", device.news());
        assertTrue(device.screen().contains("ic_sound_off"));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE)
                .getBoolean("pref_sound_off", false));

        // (540, 960) is NEW GAME and (54, 1758) the bottom left cell; after 1.5 s of frames, no
        // playback is recorded while sound is off.
        device.tap(540, 960);
        device.waitSeconds(1);
        device.tap(54, 1758);
        device.waitSeconds(1.5);
        assertEquals(0, device.soundsPlayed().size());

        // A second launch in the same test shares the preferences, so the icon starts as off and
        // the next tap turns it back on.
        Device again = Device.launch();
        again.waitSeconds(0.6);
        assertTrue(again.screen().contains("ic_sound_off"));
        again.tap(432, 1776);
        assertEquals("toast: Sound on\n", again.news());
        assertTrue(again.screen().contains("ic_sound_on"));
    }

    @Test
    public void shareSendsTheShareLink() throws Exception {
        Device device = Device.launch();
        // (648, 1776) is the share button; the intent is read straight from the activity's shadow
        // rather than through news().
        device.tap(648, 1776);
        Intent sent = org.robolectric.Shadows.shadowOf(device.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(device.activity.getString(R.string.share_link), sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
