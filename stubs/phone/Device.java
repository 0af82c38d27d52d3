/*
 * Stand-in for a phone's GPU and GL thread, which Robolectric, the Android host here, does not
 * have. It starts the manifest's launcher activity, hands libGDX a GL that draws nothing, plays the
 * GL thread's frames in real time on the test thread, and delivers taps and the back key through
 * libGDX's view as a device would. What a screen shows is read from its Stage.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.SoundPool;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class Device {
    private static final long FRAME_NANOS = 16_000_000L;

    public final Activity activity;
    private final ActivityController<? extends Activity> controller;
    private final AndroidGraphics graphics;
    /**
     * Answers glGetString with a version string naming OpenGL ES 2.0 and every other call with
     * null; a real GL10 renders and reports its driver's own strings.
     */
    private final GL10 gl10 = (GL10) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString")
                    ? ((Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0 stand-in" : "stand-in") : null);
    private final Set<Integer> textures = ConcurrentHashMap.newKeySet();
    private final GL20 gl20 = newGL20(textures);
    private long lastFrame;
    private int toastsSeen;
    private int soundsSeen;

    private Device(ActivityController<? extends Activity> controller) {
        this.controller = controller;
        activity = controller.get();
        graphics = (AndroidGraphics) ((AndroidApplication) activity).getGraphics();
        toastsSeen = ShadowToast.shownToastCount();
    }

    /** Starts the activity that the manifest names as MAIN/LAUNCHER, then its surface. */
    public static Device launch() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Device device = new Device(Robolectric.buildActivity(type, main).setup());
        DisplayMetrics display = device.activity.getResources().getDisplayMetrics();
        device.graphics.setGL20(device.gl20);
        device.graphics.onSurfaceCreated(device.gl10, null);
        device.graphics.onSurfaceChanged(device.gl10, display.widthPixels, display.heightPixels);
        device.frame();
        return device;
    }

    private static GL20 newGL20(Set<Integer> textures) {
        AtomicInteger ids = new AtomicInteger();
        return (GL20) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[] {GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    // Unlike a real GL20, shader and program queries write 1, meaning success,
                    // except active attribute and uniform counts, which are 0. glGen and glCreate
                    // calls hand out ids counting from 1, and glGenTexture's ids are tracked until
                    // glDeleteTexture.
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        int pname = (Integer) args[1];
                        boolean count = pname == GL20.GL_ACTIVE_ATTRIBUTES || pname == GL20.GL_ACTIVE_UNIFORMS;
                        ((IntBuffer) args[2]).put(0, count ? 0 : 1);
                        return null;
                    }
                    if (name.startsWith("glGen") && method.getReturnType() == int.class || name.startsWith("glCreate")) {
                        int id = ids.incrementAndGet();
                        if (name.equals("glGenTexture")) {
                            textures.add(id);
                        }
                        return id;
                    }
                    if (name.equals("glDeleteTexture")) {
                        textures.remove(args[0]);
                    }
                    // Every other call draws nothing and returns 0, false, an empty string or null
                    // according to its return type.
                    Class<?> type = method.getReturnType();
                    return type == int.class ? (Object) 0 : type == boolean.class ? (Object) false
                            : type == String.class ? "" : type == float.class ? (Object) 0f : type == long.class ? (Object) 0L : null;
                });
    }

    /** One frame of the GL thread, started no sooner than a frame's time after the last one. */
    public void frame() {
        // Frames run on the calling test thread, at most one per 16 ms. For example, a 5,300,000
        // ns wait sleeps 5 ms plus 300,000 ns.
        long wait = lastFrame + FRAME_NANOS - System.nanoTime();
        if (wait > 0) {
            try {
                Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        lastFrame = System.nanoTime();
        graphics.onDrawFrame(gl10);
        // Idling the main looper after each frame runs whatever the frame posted to the UI thread.
        ShadowLooper.idleMainLooper();
    }

    public void waitSeconds(double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        do {
            frame();
        } while (System.nanoTime() < end && !isFinished());
    }

    /** A finger down and up at (x, y) in screen pixels from the top left. */
    public void tap(float x, float y) {
        View view = graphics.getView();
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        frame();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        frame();
    }

    /** The back key; when the game does not catch it, Android finishes the activity. */
    public void back() {
        View view = graphics.getView();
        boolean caught = view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
        if (!caught) {
            activity.finish();
            // The activity's pause and destroy wait for the GL thread's next frames.
            Thread glThread = new Thread(() -> {
                while (!controller.get().isDestroyed()) {
                    graphics.onDrawFrame(gl10);
                    try {
                        Thread.sleep(16);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            });
            glThread.start();
            controller.pause().stop().destroy();
            try {
                glThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public boolean isFinished() {
        return activity.isFinishing();
    }

    /** Textures made through the GL and not yet deleted. */
    public int texturesLeft() {
        return textures.size();
    }

    public Screen currentScreen() {
        return ((Game) ((AndroidApplication) activity).getApplicationListener()).getScreen();
    }

    /** Volumes of the sounds played so far, read from the SoundPool's shadow. */
    public List<ShadowSoundPool.Playback> soundsPlayed() {
        SoundPool pool = ReflectionHelpers.getField(((AndroidApplication) activity).getAudio(), "soundPool");
        return ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
    }

    /** Toasts, started intents and sounds that came since the last call. */
    public String news() {
        StringBuilder out = new StringBuilder();
        for (; toastsSeen < ShadowToast.shownToastCount(); toastsSeen++) {
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            out.append("intent: ").append(intent.getAction()).append(' ').append(intent.getType()).append(" \"")
                    .append(intent.getStringExtra(Intent.EXTRA_TEXT)).append("\"\n");
        }
        List<ShadowSoundPool.Playback> sounds = soundsPlayed();
        for (; soundsSeen < sounds.size(); soundsSeen++) {
            out.append("sound played, volume ").append(sounds.get(soundsSeen).leftVolume).append('\n');
        }
        return out.toString();
    }

    /** What the current screen shows: its class, then each visible actor of its Stage. */
    public String screen() {
        Screen screen = currentScreen();
        StringBuilder out = new StringBuilder("screen: ").append(screen.getClass().getSimpleName()).append('\n');
        for (Class<?> type = screen.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == Stage.class) {
                    Stage stage = ReflectionHelpers.getField(screen, field.getName());
                    describe(stage, stage.getRoot(), out);
                }
            }
        }
        return out.toString();
    }

    private void describe(Stage stage, Group group, StringBuilder out) {
        for (Actor actor : group.getChildren()) {
            // Hidden or fully transparent actors are skipped, and plain groups are listed only
            // through their children. Positions are actor centres in screen pixels, rounded.
            if (!actor.isVisible() || actor.getColor().a == 0) {
                continue;
            }
            String text = null;
            Drawable image = null;
            if (actor instanceof TextButton) {
                text = ((TextButton) actor).getText().toString();
                image = ((TextButton) actor).getStyle().up;
            } else if (actor instanceof ImageButton) {
                image = ((ImageButton) actor).getImage().getDrawable();
            } else if (actor instanceof Label) {
                text = ((Label) actor).getText().toString();
            } else if (actor instanceof Image) {
                image = ((Image) actor).getDrawable();
            } else if (actor instanceof Group) {
                describe(stage, (Group) actor, out);
                continue;
            }
            Vector2 centre = stage.stageToScreenCoordinates(
                    actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
            out.append("  ").append(actor.getClass().getSimpleName());
            if (text != null) {
                out.append(" \"").append(text).append('"');
            }
            if (image != null) {
                out.append(' ').append(imageName(image));
            }
            out.append(" at ").append(Math.round(centre.x)).append(',').append(Math.round(centre.y)).append('\n');
        }
    }

    private static String imageName(Drawable drawable) {
        if (!(drawable instanceof TextureRegionDrawable)) {
            // Drawables other than texture regions show by toString, and regions outside an atlas
            // show by file path or as texture.
            return String.valueOf(drawable);
        }
        TextureRegion region = ((TextureRegionDrawable) drawable).getRegion();
        if (region instanceof TextureAtlas.AtlasRegion) {
            return ((TextureAtlas.AtlasRegion) region).name;
        }
        Texture texture = region.getTexture();
        return texture.getTextureData() instanceof FileTextureData
                ? ((FileTextureData) texture.getTextureData()).getFileHandle().path() : "texture";
    }
}
