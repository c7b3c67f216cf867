/*
 * Runs a message loop; handler is null until run has prepared the Looper.
 */
package looper;

import android.os.Handler;
import android.os.Looper;

public final class LooperThread extends Thread {
    public Handler handler;

    public void run() {
        Looper.prepare();
        this.handler = new Handler();
        Looper.loop();
    }
}
