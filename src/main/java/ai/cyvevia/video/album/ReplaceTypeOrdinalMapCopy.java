/*
 * A table from ReplaceType ordinal to a switch case number, built at class initialisation, with
 * the same contents as ReplaceTypeOrdinalMap: MEDIA is 1, PARTICLE is 2, and others stay 0.
 */
package ai.cyvevia.video.album;

import us.renbenix.cyvevia.repository.model.ReplaceType;

/**
 * @see ReplaceType
 */
public abstract class ReplaceTypeOrdinalMapCopy {
    public static final int[] $SwitchMap$us$renbenix$cyvevia$repository$model$ReplaceType;

    static {
        int[] is = new int[ReplaceType.values().length];
        try {
            // If this constant is missing at run time, the error is swallowed and the slot stays
            // 0.
            is[ReplaceType.MEDIA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ReplaceType.PARTICLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$us$renbenix$cyvevia$repository$model$ReplaceType = is;
    }
}
