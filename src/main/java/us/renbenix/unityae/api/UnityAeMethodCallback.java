/*
 * Static bridge from engine callbacks to two app-side listeners held in volatile slots: mImpl for
 * events and strings, and mDataCallback for layer data and video frames. Each forwarding method
 * reads its slot once into a local, so a concurrent unregister between the null check and the call
 * cannot cause a NullPointerException. With no listener registered, string methods return an empty
 * string, the boolean method returns false, and void methods do nothing.
 */
package us.renbenix.unityae.api;

public class UnityAeMethodCallback {
    private static volatile IUnityDataCallbackApi mDataCallback;
    private static volatile UnityAeCallbackApi mImpl;

    public static String getGLExtensionString() {
        UnityAeCallbackApi unityAeCallbackApi = mImpl;
        if (unityAeCallbackApi != null) {
            return unityAeCallbackApi.getGLExtensionString();
        }
        return "";
    }

    /**
     * Layer data comes from the data listener, not from mImpl.
     */
    public static String getRenderLayerJsonData(String entity_id, int status) {
        IUnityDataCallbackApi iUnityDataCallbackApi = mDataCallback;
        if (iUnityDataCallbackApi != null) {
            return iUnityDataCallbackApi.updateUnityLayerData(entity_id, status);
        }
        return "";
    }

    public static String getVideoSourceDescription(String resourcePath, String faceJson, String virtualPositionJson) {
        UnityAeCallbackApi unityAeCallbackApi = mImpl;
        if (unityAeCallbackApi != null) {
            return unityAeCallbackApi.getVideoSourceDescription(resourcePath, faceJson, virtualPositionJson);
        }
        return "";
    }

    public static void onEngineError(String err) {
        UnityAeCallbackApi unityAeCallbackApi = mImpl;
        if (unityAeCallbackApi != null) {
            unityAeCallbackApi.onEngineError(err);
        }
    }

    public static void onLayerBoundingObserverCallback(String data) {
        UnityAeCallbackApi unityAeCallbackApi = mImpl;
        if (unityAeCallbackApi != null) {
            unityAeCallbackApi.onLayerBoundingObserverCallback(data);
        }
    }

    public static void onMethodCompleted(String resource, String data, boolean success) {
        UnityAeCallbackApi unityAeCallbackApi = mImpl;
        if (unityAeCallbackApi != null) {
            unityAeCallbackApi.onMethodCompleted(resource, data, success);
        }
    }

    public static void onParameterObserverCallback(String data) {
        UnityAeCallbackApi unityAeCallbackApi = mImpl;
        if(unityAeCallbackApi != null) {
            unityAeCallbackApi.onParameterObserverCallback(data);
        }
    }

    public static void onTextureRenderEnd(long time) {
        UnityAeCallbackApi unityAeCallbackApi = mImpl;
        if (unityAeCallbackApi != null) {
            unityAeCallbackApi.onTextureRenderEnd(time);
        }
    }

    /**
     * Replaces any earlier data listener, and passing null clears the slot.
     */
    public static void registerDataCallback(IUnityDataCallbackApi impl) {
        mDataCallback = impl;
    }

    public static void registerImpl(UnityAeCallbackApi impl) {
        mImpl = impl;
    }

    /**
     * Argument order changes on the way through: width, height and unityTexture come in, but the
     * listener receives unityTexture, width and height.
     */
    public static boolean reportVideoDecoderSeek(String resource, double time, int width, int height, int unityTexture) {
        IUnityDataCallbackApi iUnityDataCallbackApi = mDataCallback;
        if (iUnityDataCallbackApi != null) {
            return iUnityDataCallbackApi.updateUnityVideoFrame(resource, time, unityTexture, width, height);
        }
        return false;
    }

    /**
     * Compares by reference, so unregistering a listener that was already replaced leaves the
     * newer one in place.
     */
    public static void unregister(UnityAeCallbackApi impl) {
        if (mImpl == impl) {
            mImpl = null;
        }
    }

    public static void unregisterDataCallback(IUnityDataCallbackApi impl) {
        if (mDataCallback == impl) {
            mDataCallback = null;
        }
    }
}
