/*
 * Gives every screen do-nothing defaults for both the libGDX screen lifecycle and input handling.
 * Every input method returns false, so in an InputMultiplexer the event goes on to the next
 * processor. render only clears the frame to black, and subclasses draw after calling it. sync is
 * called at the end of a subclass's render to hold the frame rate down.
 */
package y.kolyhanov.cube.screen;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;

import y.kolyhanov.cube.CubeGame;

public class BaseScreen implements InputProcessor, Screen {
    protected final CubeGame game;
    /**
     * Set when the last sync finished, so the next sync measures that frame's own work.
     */
    private long frameStart;
    private long frameTime;

    public BaseScreen(CubeGame game) {
        this.game = game;
        // Both start at construction time, so the first sync measures from when the screen was
        // created.
        frameTime = frameStart = System.currentTimeMillis();
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        com.badlogic.gdx.Gdx.gl.glClearColor(0, 0, 0, 1);
        com.badlogic.gdx.Gdx.gl.glClear(com.badlogic.gdx.graphics.GL20.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public void pause() {

    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    public void dispose() {

    }

    // Sleeps for the rest of the frame so that at most fps frames are drawn per second.
    protected void sync(int fps) {
        // A value of zero or less turns pacing off and also avoids dividing by zero.
        if (fps > 0) {
            frameTime = System.currentTimeMillis() - frameStart;

            // Integer division, for example fps 60 gives 16 ms; if that frame took 10 ms, the
            // thread sleeps 6 ms.
            long frameLength = 1000 / fps;
            if (frameTime < frameLength) {
                try {
                    // An interrupt only ends the sleep early; the frame then runs without the rest
                    // of the wait.
                    Thread.sleep(frameLength - frameTime);
                } catch (InterruptedException e) {
                }
            }

            // Taken after the sleep, so the sleep time does not count toward the next frame.
            frameStart = System.currentTimeMillis();
        }
    }

}
