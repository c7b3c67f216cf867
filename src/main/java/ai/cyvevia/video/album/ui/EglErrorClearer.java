package ai.cyvevia.video.album.ui;

import android.opengl.EGL14;

/**
 * Pairs an error code with a helper that empties the pending EGL error state.
 */
public final class EglErrorClearer {
    /**
     * Left at 0 by the no-argument constructor; only the second constructor sets it.
     */
    public int errorCode;

    public EglErrorClearer() {
    }

    public EglErrorClearer(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Clear out the EGL error flags.
     *
     */
    public static void clearErrors() {
        // eglGetError returns the calling thread's last error and resets it to EGL_SUCCESS, so
        // this loop stops once the state is cleared. It affects only the current thread.
        while (true) {
            int error = EGL14.eglGetError();
            if (error == EGL14.EGL_SUCCESS) {
                // No errors left to clear
                break;
            } else {
                // There still is an error pushed.
                Integer.toHexString(error);
                continue;
            }
        }
    }
}
