/*
 * Lookup table from FixBtnStatus ordinals to case numbers that covers only FIX (1) and UNDO (2);
 * UNAVAILABLE and any other constant stay 0, and each entry is guarded separately.
 */
package ai.cyvevia.video.editor.rsmb;

public abstract class FixBtnStatusTwoOrdinals {
    public static final int[] $SwitchMap$ai$cyvevia$video$editor$rsmb$FixBtnStatus;

    static {
        int[] ordinals = new int[FixBtnStatus.values().length];
        try {
            ordinals[FixBtnStatus.FIX.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[FixBtnStatus.UNDO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ai$cyvevia$video$editor$rsmb$FixBtnStatus = ordinals;
    }
}
