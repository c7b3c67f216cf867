/*
 * Holds two lookup tables that turn enum ordinals into fixed switch case numbers. FailedReason
 * maps NETWORK_ERROR through UNSUPPORTED to 1 through 7 in the order listed here, and
 * SourceTemplateType maps PROJECT to 1 and PRESET to 2. Each array is sized by its enum's
 * values(), so every ordinal has a slot, and unlisted constants stay 0.
 */
package ai.cyvevia.video.template.dialog.query;

import ai.cyvevia.video.template.SourceTemplateType;
import ai.cyvevia.video.template.usecase.FailedReason;

public abstract class FailedReasonMap {
    public static final int[] $SwitchMap$ai$cyvevia$video$template$usecase$FailedReason;
    public static final int[] $SwitchMap$ai$cyvevia$video$template$SourceTemplateType;

    static {
        int[] is = new int[FailedReason.values().length];
        // A NoSuchFieldError for a constant absent at run time is swallowed, leaving that slot 0
        // instead of stopping class initialisation.
        try {
            is[FailedReason.NETWORK_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[FailedReason.SERVER_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[FailedReason.PARSE_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[FailedReason.UNKNOWN_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[FailedReason.CLOUD_PROJECT_NOT_FOUND.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[FailedReason.PARAM_ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[FailedReason.UNSUPPORTED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ai$cyvevia$video$template$usecase$FailedReason = is;
        // This is a separate array because its indices come from a different enum's ordinals.
        int[] typeMap = new int[SourceTemplateType.values().length];
        try {
            typeMap[SourceTemplateType.PROJECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeMap[SourceTemplateType.PRESET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ai$cyvevia$video$template$SourceTemplateType = typeMap;
    }
}
