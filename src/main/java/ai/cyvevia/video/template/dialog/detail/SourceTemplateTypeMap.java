/*
 * Lookup table from SourceTemplateType ordinals to switch case numbers: PROJECT gives 1, PRESET
 * gives 2, and any other constant gives 0.
 */
package ai.cyvevia.video.template.dialog.detail;

import ai.cyvevia.video.template.SourceTemplateType;

public abstract class SourceTemplateTypeMap {
    public static final int[] $SwitchMap$ai$cyvevia$video$template$SourceTemplateType;

    static {
        int[] is = new int[SourceTemplateType.values().length];
        // A NoSuchFieldError from a missing constant is swallowed, leaving that slot 0.
        try {
            is[SourceTemplateType.PROJECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[SourceTemplateType.PRESET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ai$cyvevia$video$template$SourceTemplateType = is;
    }
}
