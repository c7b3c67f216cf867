/*
 * Stores each frame array in a shared static field, then tells the registered callback, if any, so
 * the listener reads sTextureData itself.
 */
package ai.cyvevia.video.unitynativebridge;

public class UnityNativeBridge {
    public static volatile OnFrameBufferAvailableCallback sBufferCallback;
    public static volatile byte[] sTextureData;

    public interface OnFrameBufferAvailableCallback {
        void onBufferAvailable();
    }

    public static void onBufferAvailable(byte[] bytes) {
        sTextureData = bytes;

        // A single read of the volatile field keeps a concurrent unregister from turning into a
        // null call after the check.
        OnFrameBufferAvailableCallback callback = sBufferCallback;
        if (callback != null) {
            callback.onBufferAvailable();
        }
    }
}
