/*
 * Builds three lookup tables once, when the class is initialised. Each table turns an enum
 * constant's ordinal into a fixed case number for TipsBubbleUiState, LoginViewInputType or
 * LoginUiStates.Failed.Type. Each table is sized to its enum's values() length, and the numbers
 * depend on the constant, not its position: DISMISS always maps to 2, and OTHER always maps to 3.
 */
package ai.cyvevia.video.login.view;

import ai.cyvevia.video.login.uistate.LoginUiStates;
import ai.cyvevia.video.login.uistate.LoginViewInputType;
import ai.cyvevia.video.login.uistate.TipsBubbleUiState;

public abstract class LoginEnumSwitchMaps {
    public static final int[] $SwitchMap$ai$cyvevia$video$login$uistate$TipsBubbleUiState;
    public static final int[] $SwitchMap$ai$cyvevia$video$login$uistate$LoginViewInputType;
    public static final int[] $SwitchMap$ai$cyvevia$video$login$uistate$LoginUiStates$Failed$Type;

    static {
        int[] tipsMap = new int[TipsBubbleUiState.values().length];
        // Each assignment has its own try block. If a constant is missing from the enum at run
        // time, the NoSuchFieldError skips only that entry, and its slot keeps the default 0, as
        // does any unlisted constant.
        try {
            tipsMap[TipsBubbleUiState.DISPLAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            tipsMap[TipsBubbleUiState.DISMISS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ai$cyvevia$video$login$uistate$TipsBubbleUiState = tipsMap;
        int[] inputTypeMap = new int[LoginViewInputType.values().length];
        try {
            inputTypeMap[LoginViewInputType.MOBILE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            inputTypeMap[LoginViewInputType.VERIFY_CODE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ai$cyvevia$video$login$uistate$LoginViewInputType = inputTypeMap;
        int[] failedTypeMap = new int[LoginUiStates.Failed.Type.values().length];
        try {
            failedTypeMap[LoginUiStates.Failed.Type.VERIFY_CODE_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            failedTypeMap[LoginUiStates.Failed.Type.PHONE_NUM_INVALID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            failedTypeMap[LoginUiStates.Failed.Type.OTHER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ai$cyvevia$video$login$uistate$LoginUiStates$Failed$Type = failedTypeMap;
    }
}
