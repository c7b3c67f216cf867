/*
 * Translates ParamsInputType ordinals into fixed case numbers: Text is 1, Number is 2 and Color is
 * 3. Any other constant stays at 0.
 */
package app.text;

import ai.cyvevia.video.editor.text.view.ParamsInputType;

public abstract class ParamsInputTypeMap {
    // Maps ParamsInputType ordinals to switch case indices.
    public static final int[] $SwitchMap$ai$cyvevia$video$editor$text$view$ParamsInputType;

    static {
        int[] ordinals = new int[ParamsInputType.values().length];
        // Each entry is set in its own try, so a constant that is missing at run time raises
        // NoSuchFieldError and skips only that entry.
        try {
            ordinals[ParamsInputType.Text.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ParamsInputType.Number.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ParamsInputType.Color.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ai$cyvevia$video$editor$text$view$ParamsInputType = ordinals;
    }
}
