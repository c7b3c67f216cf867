/*
 * Defers one of six single-argument engine commands behind a Kotlin Function0, with kind choosing
 * the command and arg supplying its input.
 */
package us.renbenix.unityae;

import kotlin.jvm.functions.Function0;

public final class EngineQueryTask implements Function0 {
    public final int kind;
    /**
     * A String for kinds 0 through 4 and an AeEngineEntity for any other kind. A mismatch throws
     * ClassCastException in invoke.
     */
    public final Object arg;

    public EngineQueryTask(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return UnityAeEngine$addLayerBoundingObserver$1.runAddLayerBoundingObserver((String)this.arg);
            }
            case 1: {
                return UnityAeEngine$captureEffectsTemp$1.runCaptureEffectsTemp((String)this.arg);
            }
            case 2: {
                return UnityAeEngine$getEntityAnchorPointInParameterCurveTransformation$1.runGetEntityAnchorPointInParameterCurveTransformation((String)this.arg);
            }
            case 3: {
                return UnityAeEngine$removeLayerBoundingObserver$1.invokeCommand((String)this.arg);
            }
            case 4: {
                return UnityAeEngine$setDefaultResourcePath$1.invokeCommand((String)this.arg);
            }
        }
        // Default branch: any kind outside 0 to 4, for example 5, requests the text size for an
        // entity.
        return UnityAeEngine$getTextSizeFunc$1.invokeCommand((AeEngineEntity)this.arg);
    }
}
