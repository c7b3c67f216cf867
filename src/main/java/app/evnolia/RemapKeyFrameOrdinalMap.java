/*
 * Maps RemapKeyFrameType ordinals to case numbers 1 to 6 for switches over that enum. A slot stays
 * 0 if its constant has no entry, or if the constant is missing at runtime. Here ALL_FREEZE is 4,
 * LOCK_ALL_FREEZE 5 and LOCK_FREEZE 6.
 */
package app.evnolia;

import com.renbenix.cyvevia.model.domain.speedcontrol.RemapKeyFrameType;

/**
 * Lookup table from {@link RemapKeyFrameType} ordinals to switch case numbers.
 */
public abstract class RemapKeyFrameOrdinalMap {
    /**
     * A switch using this table must read its numbers from here; for example, case 5 means
     * LOCK_ALL_FREEZE.
     */
    public static final int[] $SwitchMap$com$renbenix$cyvevia$model$domain$speedcontrol$RemapKeyFrameType;

    static {
        int[] is = new int[RemapKeyFrameType.values().length];
        try {
            is[RemapKeyFrameType.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[RemapKeyFrameType.LEFT_FREEZE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[RemapKeyFrameType.RIGHT_FREEZE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[RemapKeyFrameType.ALL_FREEZE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[RemapKeyFrameType.LOCK_ALL_FREEZE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[RemapKeyFrameType.LOCK_FREEZE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$renbenix$cyvevia$model$domain$speedcontrol$RemapKeyFrameType = is;
    }
}
