/*
 * Stand-in for part of the DALTETRA native AI SDK's Java layer (the vendor library behind
 * us.renbenix.daltetra): the SDK is not available. Only the members that the program calls.
 */
package us.renbenix.daltetra.components.param;

import us.renbenix.daltetra.components.data.AIError;

/** How the native side reports an effect run. */
public interface AICallBack<T> {
    void onSucceed(T result);

    void onFailed(AIError error);

    void onProgressChanged(float progress);

    void onCanceled(boolean canceled);
}
