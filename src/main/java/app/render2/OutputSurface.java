package app.render2;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.view.Surface;

import app.gl.FrameSurfaceHolder;
import app.gl.VideoCodecFactory;

/**
 * Gets frame-available callbacks on the shared dispatch thread and signals waiters through lock.
 */
public final class OutputSurface implements SurfaceTexture.OnFrameAvailableListener {
    public final Object lock = new Object();
    /**
     * Guarded by lock. It is set here, and the consumer must clear it before the next frame
     * arrives.
     */
    public boolean frameAvailable;

    /**
     * Holder of the GL texture.
     */
    public FrameSurfaceHolder textureContext;

    /**
     * SurfaceTexture instance.
     */
    public SurfaceTexture surfaceTexture;

    /**
     * Output Surface.
     */
    public Surface offScreenSurface;

    public OutputSurface() {
        setup();
    }

    /**
     * Creates the texture holder, the SurfaceTexture and the output Surface.
     */
    private void setup() {
        // Create the texture to be used with SurfaceTexture
        textureContext = new FrameSurfaceHolder();
        textureContext.prepare(true);
        int textureId = textureContext.textureId;

        // SurfaceTexture is built on the texture that prepare created, so the holder must be set
        // up first.
        surfaceTexture = new SurfaceTexture(textureContext.textureId);

        // Read the EGL error state
        String.valueOf(EGL14.eglGetError());

        // Frame callbacks run on the shared dispatch thread
        surfaceTexture.setOnFrameAvailableListener(this, OutputSurfaceHandler.handler);
        offScreenSurface = new Surface(surfaceTexture);

        VideoCodecFactory.checkGlError("after setup");
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        synchronized (lock) {
            if (frameAvailable) {
                // A frame arriving while the previous one is still unconsumed throws here, since
                // it could be dropped.
                throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
            }
            frameAvailable = true;
            lock.notifyAll();
        }
    }
}
