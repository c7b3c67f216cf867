package stubs.device;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurface;

/**
 * Stand-in for the device's native window (ANativeWindow) of a Surface under Robolectric: where a
 * native producer (the FFmpeg decoder stand-in, stubs/jni/ffmpeg_handle.c) renders its frames. On
 * a device a posted buffer goes through the Surface's buffer queue to its consumer; here the
 * consumer is the SurfaceTexture that the Surface was made from (Robolectric's ShadowSurface keeps
 * it), which takes the buffer and tells its frame-available listener
 * ({@link ShadowBufferQueueSurfaceTexture}). A Surface with no SurfaceTexture drops the buffer, as a
 * window with no consumer does.
 */
public final class NativeWindow {
    private NativeWindow() {
    }

    /** Posts one RGBA frame of width x height, presented at timestampNs, to the surface. */
    public static void post(Surface surface, byte[] rgba, int width, int height, long timestampNs) {
        SurfaceTexture texture = ((ShadowSurface) Shadow.extract(surface)).getSurfaceTexture();
        if (texture == null) {
            return;
        }
        ShadowBufferQueueSurfaceTexture consumer = Shadow.extract(texture);
        consumer.queueBuffer(rgba, width, height, timestampNs);
    }
}
