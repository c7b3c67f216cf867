/*
 * Lookup table from each LayerLengthEditType constant's ordinal to a fixed case number (CutOff 1,
 * Tail 2, Head 3), so an int switch can branch on the enum regardless of declaration order. A
 * constant missing at run time is skipped through NoSuchFieldError and, like any unlisted
 * constant, keeps 0.
 */
package app.editor.tracks;

import ai.cyvevia.video.editor.trackpanel.timeline.LayerLengthEditType;

public abstract class LayerLengthEditTypeSwitchMap {
    public static final int[] $SwitchMap$ai$cyvevia$video$editor$trackpanel$timeline$LayerLengthEditType;

    static {
        int[] map = new int[LayerLengthEditType.values().length];
        try {
            map[LayerLengthEditType.CutOff.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[LayerLengthEditType.Tail.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[LayerLengthEditType.Head.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$ai$cyvevia$video$editor$trackpanel$timeline$LayerLengthEditType = map;
    }
}
