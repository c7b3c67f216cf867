/*
 * Builds two int tables, one for LayerType and one for FrameRate, once when the class is first
 * initialized. Each table has one slot per constant of its enum and gives each listed constant a
 * distinct case number starting at 1, in the order written here. Any slot not assigned stays 0.
 * Switches over these enums read table[constant.ordinal()] and branch on that number, so the
 * numbers here must match the case labels wherever a table is read.
 */
package app.cyvevia.switchmap;

import com.renbenix.cyvevia.model.domain.FrameRate;
import com.renbenix.cyvevia.model.domain.LayerType;

/** Ordinal lookup tables for switches over {@link LayerType} and {@link FrameRate}. */
public abstract class DomainSwitchMaps {
    /**
     * Indexed by LayerType ordinal, with values 1 to 11, or 0 for a constant given no case number.
     */
    public static final int[] $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType;
    public static final int[] $SwitchMap$com$renbenix$cyvevia$model$domain$FrameRate;

    static {
        // Sizing the array by values().length keeps every ordinal in range, so a lookup never
        // throws for any LayerType constant.
        int[] layerTypes = new int[LayerType.values().length];
        try {
            // Each store is guarded on its own. If a constant cannot be resolved at run time, the
            // NoSuchFieldError is swallowed, that slot keeps 0 and the remaining entries are still
            // filled.
            layerTypes[LayerType.EMPTY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            layerTypes[LayerType.PHOTO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            layerTypes[LayerType.VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            layerTypes[LayerType.VECTORS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            layerTypes[LayerType.ADJUST.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            layerTypes[LayerType.TEXT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            layerTypes[LayerType.AUDIO.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            layerTypes[LayerType.COMPOSITION.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            layerTypes[LayerType.CAMERA.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            layerTypes[LayerType.DYNAMIC_IMAGE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            layerTypes[LayerType.DYNAMIC_VIDEO.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType = layerTypes;
        // Same scheme for FrameRate, with FPS24, FPS30 and FPS60 taking case numbers 1, 2 and 3.
        int[] frameRates = new int[FrameRate.values().length];
        try {
            frameRates[FrameRate.FPS24.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            frameRates[FrameRate.FPS30.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            frameRates[FrameRate.FPS60.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$renbenix$cyvevia$model$domain$FrameRate = frameRates;
    }
}
