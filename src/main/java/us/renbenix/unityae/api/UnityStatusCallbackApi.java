/*
 * Listener notified through UnityStatusMethodCallback when the engine reports that it has
 * initialized.
 */
package us.renbenix.unityae.api;

public interface UnityStatusCallbackApi {
    void onEngineInitialized();
}
