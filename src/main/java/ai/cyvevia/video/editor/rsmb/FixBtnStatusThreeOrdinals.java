/*
 * Lookup table from each FixBtnStatus ordinal to a switch case number: FIX gives 1, UNDO gives 2,
 * UNAVAILABLE gives 3, and any other constant keeps 0.
 */
package ai.cyvevia.video.editor.rsmb;

public abstract class FixBtnStatusThreeOrdinals {
    public static final int[] $SwitchMap$ai$cyvevia$video$editor$rsmb$FixBtnStatus;

    static {
        int[] ordinals = new int[FixBtnStatus.values().length];
        // Each entry is guarded on its own, so a constant missing at run time leaves only its own
        // slot at 0.
        try {
            ordinals[FixBtnStatus.FIX.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[FixBtnStatus.UNDO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[FixBtnStatus.UNAVAILABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ai$cyvevia$video$editor$rsmb$FixBtnStatus = ordinals;
    }
}
