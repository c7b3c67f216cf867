/*
 * Maps ten LayerType constants to keys 1 through 10 in the order this block lists them, from EMPTY
 * first to DYNAMIC_VIDEO last, in a table indexed by ordinal. The keys come only from this block,
 * not from the enum's order, so reordering LayerType changes no key. Any other type, such as
 * AUDIO, reads 0.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase;

import com.renbenix.cyvevia.model.domain.LayerType;

public abstract class LayerTypeSwitchMap {
    /**
     * Sized to LayerType.values().length, so every ordinal is a valid index and unlisted slots
     * keep Java's default of 0.
     */
    public static final /* synthetic */ int[] $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType = new int[LayerType.values().length];

    static {
        try {
            // Example: if EMPTY had ordinal 4, slot 4 would hold 1, and a lookup by
            // EMPTY.ordinal() returns 1 wherever EMPTY sits in the enum.
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.EMPTY.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.PHOTO.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.VECTORS.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.GIF.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.TEXT.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.CAMERA.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.COMPOSITION.ordinal()] = 8;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.DYNAMIC_IMAGE.ordinal()] = 9;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.DYNAMIC_VIDEO.ordinal()] = 10;
        } catch (NoSuchFieldError unused10) {
        }
    }
}
