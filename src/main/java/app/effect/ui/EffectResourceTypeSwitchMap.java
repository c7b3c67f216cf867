/*
 * Maps each EffectResourceType ordinal to a fixed case number, Effect to 1 and Filter to 2.
 */
package app.effect.ui;

import com.renbenix.cyvevia.model.resource.EffectResourceType;

public abstract class EffectResourceTypeSwitchMap {
    public static final int[] $SwitchMap$com$renbenix$cyvevia$model$resource$EffectResourceType;

    static {
        int[] iArr = new int[EffectResourceType.values().length];
        // If a constant is absent from the enum at run time, the lookup throws NoSuchFieldError
        // and is skipped, leaving that slot 0, the same as for an unlisted constant.
        try {
            iArr[EffectResourceType.Effect.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[EffectResourceType.Filter.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$renbenix$cyvevia$model$resource$EffectResourceType = iArr;
    }
}
