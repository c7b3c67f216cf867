/*
 * Maps PanelType ordinals to fixed case numbers: EffectPanel to 1, MusicLibPanel to 2 and
 * DynamicMaterialPanel to 3.
 */
package app.effect.ui;

import ai.cyvevia.video.editor.effect.view.PanelMaskManager;

public abstract class PanelTypeSwitchMap {
    public static final int[] $SwitchMap$ai$cyvevia$video$editor$effect$view$PanelMaskManager$PanelType;

    static {
        // Types not listed, such as ShapePanel and TextPanel, keep slot 0, so no case number
        // matches them.
        int[] iArr = new int[PanelMaskManager.PanelType.values().length];
        // A constant missing at run time throws NoSuchFieldError, which is caught, so its slot
        // also stays 0.
        try {
            iArr[PanelMaskManager.PanelType.EffectPanel.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[PanelMaskManager.PanelType.MusicLibPanel.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[PanelMaskManager.PanelType.DynamicMaterialPanel.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ai$cyvevia$video$editor$effect$view$PanelMaskManager$PanelType = iArr;
    }
}
