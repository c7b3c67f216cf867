/*
 * Holds one static status listener. onEngineInitialized forwards to it or does nothing if none is
 * set, registerImpl replaces it, and unregister clears it only when given that same instance.
 */
package us.renbenix.unityae.api;

public class UnityStatusMethodCallback {
    private static UnityStatusCallbackApi mImpl;

    public static void onEngineInitialized() {
        UnityStatusCallbackApi unityStatusCallbackApi = mImpl;
        if (unityStatusCallbackApi != null) {
            unityStatusCallbackApi.onEngineInitialized();
        }
    }

    public static void registerImpl(UnityStatusCallbackApi impl) {
        mImpl = impl;
    }

    public static void unregister(UnityStatusCallbackApi impl) {
        if (mImpl == impl) {
            mImpl = null;
        }
    }
}
