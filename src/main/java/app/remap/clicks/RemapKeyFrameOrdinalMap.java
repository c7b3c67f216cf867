package app.remap.clicks;

import com.renbenix.cyvevia.model.domain.speedcontrol.RemapKeyFrameType;

/**
 * Lookup table from {@link RemapKeyFrameType} ordinals to switch case numbers.
 */
public abstract class RemapKeyFrameOrdinalMap {
    public static final int[] $SwitchMap$com$renbenix$cyvevia$model$domain$speedcontrol$RemapKeyFrameType;

    static {
        // Case numbers apply to this table only. Here LOCK_FREEZE is 4 and LOCK_ALL_FREEZE is 6,
        // unlike the evnolia table, so each switch must use its own table.
        int[] is = new int[RemapKeyFrameType.values().length];
        try {
            // Each catch lets an absent constant keep slot 0 instead of aborting initialization.
            is[RemapKeyFrameType.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[RemapKeyFrameType.LEFT_FREEZE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[RemapKeyFrameType.RIGHT_FREEZE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[RemapKeyFrameType.LOCK_FREEZE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[RemapKeyFrameType.ALL_FREEZE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[RemapKeyFrameType.LOCK_ALL_FREEZE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$renbenix$cyvevia$model$domain$speedcontrol$RemapKeyFrameType = is;
    }
}
