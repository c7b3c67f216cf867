/*
 * Wraps a GL texture in a SurfaceTexture and a Surface so a producer can render into it, and
 * records each frame's arrival under frameLock. Callbacks run on SurfaceDispatch's handler thread
 * and wake any thread waiting on frameLock.
 */
package app.gl;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.view.Surface;

public final class SurfaceTextureHolder implements SurfaceTexture.OnFrameAvailableListener {

    public final Object frameLock = new Object();
    public EGLContext eglContext;
    public EGLDisplay eglDisplay;
    public FrameSurfaceHolder textureState;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public boolean frameAvailable;

    public SurfaceTextureHolder(EGLContext eglContext, EGLDisplay eglDisplay) {
        this.eglContext = eglContext;
        this.eglDisplay = eglDisplay;
        this.textureState = new FrameSurfaceHolder();
        // The texture must exist before the SurfaceTexture, which is built from its id.
        this.textureState.createTexture(false);

        int textureId = this.textureState.textureId;
        this.surfaceTexture = new SurfaceTexture(this.textureState.textureId);

        EGL14.eglGetError();
        this.surfaceTexture.setOnFrameAvailableListener(this, SurfaceDispatch.dispatchHandler);
        this.surface = new Surface(this.surfaceTexture);

    }


    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (frameLock) {
            // This method never clears the flag, so a second callback arriving before it is reset
            // elsewhere throws.
            if (frameAvailable) {
                throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
            }

            frameAvailable = true;
            frameLock.notifyAll();
        }

    }
}
