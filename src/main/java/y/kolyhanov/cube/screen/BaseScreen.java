package y.kolyhanov.cube.screen;

import com.badlogic.gdx.l;
import com.badlogic.gdx.p;

import y.kolyhanov.cube.CubeGame;

/**
 * Base for all screens: each event handler does nothing and returns false, and the render hook
 * clears to opaque black, so subclasses override only what they need.
 */
public class BaseScreen implements l, p {
    protected final CubeGame game;
    private long frameStart;
    private long frameTime;

    public BaseScreen(CubeGame game) {
        this.game = game;
        // Both timestamps start at construction, so the first sync measures from when the screen
        // was built.
        frameTime = frameStart = System.currentTimeMillis();
    }

    @Override
    public void a() {

    }

    @Override
    public void a(float delta) {
        com.badlogic.gdx.g.g.glClearColor(0, 0, 0, 1);
        // GL_COLOR_BUFFER_BIT
        com.badlogic.gdx.g.g.glClear(16384);
    }

    @Override
    public boolean a(char character) {
        return false;
    }

    @Override
    public boolean a(int keycode) {
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean b(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public void b(int width, int height) {

    }

    @Override
    public boolean b(int keycode) {
        return false;
    }

    @Override
    public void b() {

    }

    @Override
    public boolean c(int amount) {
        return false;
    }

    @Override
    public void c() {

    }

    @Override
    public void d() {

    }

    public void e() {

    }

    // Sleeps for the rest of the frame so that at most fps frames are drawn per second.
    protected void sync(int fps) {
        // An fps of zero or below turns the cap off and also keeps the division below from
        // dividing by zero.
        if (fps > 0) {
            frameTime = System.currentTimeMillis() - frameStart;

            // Integer division: fps 60 gives 16 ms rather than 16.67, so the cap lands near 62
            // frames per second; fps 30 gives 33 ms.
            long frameLength = 1000 / fps;
            if (frameTime < frameLength) {
                try {
                    Thread.sleep(frameLength - frameTime);
                } catch (InterruptedException e) {
                }
            }

            // Taken after the sleep, so the next frame is measured from here and the sleep itself
            // is not counted again.
            frameStart = System.currentTimeMillis();
        }
    }

}
