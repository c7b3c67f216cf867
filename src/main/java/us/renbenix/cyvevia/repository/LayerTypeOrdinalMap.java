/*
 * Builds, at class load, an array indexed by LayerType ordinal that gives twelve layer types the
 * numbers 1 to 12 in the order listed below, leaving any other constant at 0.
 */
package us.renbenix.cyvevia.repository;

import com.renbenix.cyvevia.model.domain.LayerType;

public abstract class LayerTypeOrdinalMap {
    public static final int[] $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType;

    static {
        int[] is = new int[LayerType.values().length];
        // A NoSuchFieldError, raised when a named constant does not exist in the LayerType present
        // at run time, is swallowed, so that slot stays 0 and the rest of the table is still
        // filled.
        try {
            is[LayerType.VIDEO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[LayerType.PHOTO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[LayerType.VECTORS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[LayerType.TEXT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[LayerType.PARTICLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[LayerType.AUDIO.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[LayerType.DYNAMIC_IMAGE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[LayerType.DYNAMIC_VIDEO.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[LayerType.EMPTY.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is[LayerType.CAMERA.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            is[LayerType.ADJUST.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            is[LayerType.OBSERVATION_CAMERA.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        // The array is published only after all twelve slots have been attempted.
        $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType = is;
    }
}
