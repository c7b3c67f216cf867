/*
 * Maps TrackListMode ordinals to keys 1 to 4 in the order Normal, SingleSelect, MultiSelect,
 * PresetRestrictiveSelect. Any other mode, or one absent at run time, reads 0.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase;

import ai.cyvevia.video.editor.TrackListMode;

public abstract class TrackListModeSwitchMap {
    /**
     * Example: if MultiSelect had ordinal 0, slot 0 would hold 3, so a lookup by
     * MultiSelect.ordinal() returns 3 whatever the enum order.
     */
    public static final /* synthetic */ int[] $SwitchMap$ai$cyvevia$video$editor$TrackListMode = new int[TrackListMode.values().length];

    static {
        try {
            $SwitchMap$ai$cyvevia$video$editor$TrackListMode[TrackListMode.Normal.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$ai$cyvevia$video$editor$TrackListMode[TrackListMode.SingleSelect.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$ai$cyvevia$video$editor$TrackListMode[TrackListMode.MultiSelect.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$ai$cyvevia$video$editor$TrackListMode[TrackListMode.PresetRestrictiveSelect.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
    }
}
