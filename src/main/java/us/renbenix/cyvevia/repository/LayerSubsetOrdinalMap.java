/*
 * Builds, at class load, an array sized to LayerType.values() that maps nine layer types to the
 * numbers 1 through 9; any constant not listed keeps 0.
 */
package us.renbenix.cyvevia.repository;

import com.renbenix.cyvevia.model.domain.LayerType;

public abstract class LayerSubsetOrdinalMap {
    public static final int[] $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType;

    static {
        // Sizing the array by values().length makes every ordinal a valid index.
        int[] is = new int[LayerType.values().length];
        try {
            is[LayerType.VIDEO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[LayerType.PHOTO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[LayerType.DYNAMIC_IMAGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[LayerType.DYNAMIC_VIDEO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // These numbers differ from LayerTypeOrdinalMap, for example VECTORS is 5 here but 3
            // there, so the two arrays are not interchangeable.
            is[LayerType.VECTORS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[LayerType.TEXT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[LayerType.CAMERA.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[LayerType.AUDIO.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[LayerType.PARTICLE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType = is;
    }
}
