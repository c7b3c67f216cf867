/*
 * Starts one background HandlerThread named OutputSurfaceDispatch when the class loads and exposes
 * a Handler bound to its looper.
 */
package app.gl;

import android.os.Handler;
import android.os.HandlerThread;

public abstract class SurfaceDispatch {

    public static final Handler dispatchHandler;

    static {
        HandlerThread dispatchHandleThread = new HandlerThread("OutputSurfaceDispatch");
        dispatchHandleThread.start();
        dispatchHandler = new Handler(dispatchHandleThread.getLooper());
    }


}
