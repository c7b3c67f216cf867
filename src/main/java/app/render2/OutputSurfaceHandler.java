package app.render2;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Holds a shared handler for all the OutputSurface instances, running on its own dispatch thread.
 */
public abstract class OutputSurfaceHandler {
    public static final Handler handler;

    static {
        // Started once at class load; its looper backs the handler shared by every OutputSurface.
        HandlerThread thread = new HandlerThread("OutputSurfaceDispatch");
        thread.start();
        handler = new Handler(thread.getLooper());
    }
}
