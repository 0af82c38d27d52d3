/*
 * Android activity that starts the game and serves its platform requests. It passes itself to
 * CubeGame as the PlatformBridge, shows toasts through its handler, and shares a link through a
 * plain-text send intent.
 */
package y.kolyhanov.cube;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication implements PlatformBridge {

    /**
     * The handler is created with the activity, so it posts to the Looper of the thread that built
     * it. Toasts need such a thread, which the game's render thread lacks.
     */
    private Handler handler = new Handler();

    @Override
    public void showToast(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AndroidLauncher.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void share() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getContext().getResources().getString(R.string.share_link));
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(new CubeGame(this), config);
    }
}
