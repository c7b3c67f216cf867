/*
 * Builds an int table indexed by RulerStatus ordinal: PROCESS maps to 1, END to 2, any other
 * constant stays 0, and a constant absent at run time is skipped.
 */
package app.editor.ruler;

import ai.cyvevia.video.editor.view.RulerStatus;

// Ordinal lookup table for switches over RulerStatus.
public abstract class RulerStatusOrdinalMapA {
    public static final int[] $SwitchMap$ai$cyvevia$video$editor$view$RulerStatus;

    static {
        int[] i = new int[RulerStatus.values().length];
        try {
            i[RulerStatus.PROCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            i[RulerStatus.END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ai$cyvevia$video$editor$view$RulerStatus = i;
    }
}
