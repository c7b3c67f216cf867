/*
 * A table from ReplaceType ordinal to a switch case number, built once at class initialisation:
 * MEDIA gives 1, PARTICLE gives 2, and any other constant keeps 0.
 */
package ai.cyvevia.video.album;

import us.renbenix.cyvevia.repository.model.ReplaceType;

/**
 * @see ReplaceType
 */
public abstract class ReplaceTypeOrdinalMap {
    public static final int[] $SwitchMap$us$renbenix$cyvevia$repository$model$ReplaceType;

    static {
        int[] is = new int[ReplaceType.values().length];
        try {
            // A NoSuchFieldError for a missing constant is swallowed, leaving its slot at 0.
            is[ReplaceType.MEDIA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ReplaceType.PARTICLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$us$renbenix$cyvevia$repository$model$ReplaceType = is;
    }
}
