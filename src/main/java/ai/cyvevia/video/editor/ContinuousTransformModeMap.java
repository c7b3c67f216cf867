/*
 * Builds a lookup from TransformUpdateMode.Continuous ordinals to small numbers: PROCESS to 1 and
 * END to 2. Any other constant is left at 0.
 */
package ai.cyvevia.video.editor;

import ai.cyvevia.video.editor.transform.panel.TransformUpdateMode;

public abstract class ContinuousTransformModeMap {
    public static final int[] $SwitchMap$ai$cyvevia$video$editor$transform$panel$TransformUpdateMode$Continuous;

    static {
        int[] iArr = new int[TransformUpdateMode.Continuous.values().length];
        try {
            // If PROCESS does not exist at run time, the NoSuchFieldError is swallowed and its
            // slot simply stays 0.
            iArr[TransformUpdateMode.Continuous.PROCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[TransformUpdateMode.Continuous.END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ai$cyvevia$video$editor$transform$panel$TransformUpdateMode$Continuous = iArr;
    }
}
