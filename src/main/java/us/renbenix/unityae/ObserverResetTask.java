/*
 * Argument-free engine command as a Kotlin Function0. Kind 0 fetches cached entity data, kind 1
 * removes all layer bounding observers, and any other kind removes all parameter observers.
 */
package us.renbenix.unityae;

import kotlin.jvm.functions.Function0;

public final class ObserverResetTask implements Function0 {
    public final int kind;

    public ObserverResetTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return UnityAeEngine$getUnityCachedEntityData$1.invokeCommand();
            }
            case 1: {
                return UnityAeEngine$removeAllLayerBoundingObserver$1.invokeCommand();
            }
        }
        return UnityAeEngine$removeAllParameterObserver$1.invokeCommand();
    }
}
