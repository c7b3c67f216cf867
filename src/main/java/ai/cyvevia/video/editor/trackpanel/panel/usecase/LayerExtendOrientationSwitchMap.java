/*
 * Maps LayerExtendOrientation ordinals to fixed keys, Left to 1 and Right to 2. The table is sized
 * to the enum, and any other constant reads 0.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase;

import ai.cyvevia.video.editor.trackpanel.timeline.LayerExtendOrientation;

public abstract class LayerExtendOrientationSwitchMap {
    public static final /* synthetic */ int[] $SwitchMap$ai$cyvevia$video$editor$trackpanel$timeline$LayerExtendOrientation = new int[LayerExtendOrientation.values().length];

    static {
        // Each store has its own try block, so a constant absent at run time zeroes only its own
        // slot.
        try {
            $SwitchMap$ai$cyvevia$video$editor$trackpanel$timeline$LayerExtendOrientation[LayerExtendOrientation.Left.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$ai$cyvevia$video$editor$trackpanel$timeline$LayerExtendOrientation[LayerExtendOrientation.Right.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
    }
}
