package stubs.device;

import android.graphics.SurfaceTexture;

import java.lang.ref.WeakReference;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceTexture;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the consumer end of the device's buffer queue, the native side of SurfaceTexture,
 * which Robolectric's ShadowSurfaceTexture leaves out (registered in robolectric.properties). A
 * buffer that a producer posts to the texture's Surface ({@link NativeWindow}) is queued and the
 * texture's frame-available listener is told, as the native side does (postEventFromNative, on the
 * listener's handler); updateTexImage latches the queued buffer onto the texture's GL texture name
 * ({@link ShadowGlTextures}) and getTimestamp gives its time. With nothing queued, updateTexImage
 * keeps the image latched before.
 */
@Implements(SurfaceTexture.class)
public class ShadowBufferQueueSurfaceTexture extends ShadowSurfaceTexture {
    @RealObject
    private SurfaceTexture realTexture;

    private int texName = -1;
    private ShadowGlTextures.Image queued;
    private ShadowGlTextures.Image latched;

    @Implementation
    protected void nativeInit(boolean isDetached, int texName, boolean singleBufferMode,
                              WeakReference<SurfaceTexture> weakSelf) {
        this.texName = isDetached ? -1 : texName;
    }

    void queueBuffer(byte[] rgba, int width, int height, long timestampNs) {
        synchronized (this) {
            queued = new ShadowGlTextures.Image(rgba, width, height, timestampNs);
        }
        ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
                ClassParameter.from(WeakReference.class, new WeakReference<>(realTexture)));
    }

    @Implementation
    protected void nativeUpdateTexImage() {
        ShadowGlTextures.Image image;
        synchronized (this) {
            if (queued != null) {
                latched = queued;
                queued = null;
            }
            image = latched;
        }
        if (image != null && texName >= 0) {
            ShadowGlTextures.latch(texName, image);
        }
    }

    @Implementation
    protected synchronized long nativeGetTimestamp() {
        return latched == null ? 0 : latched.timestampNs;
    }
}
