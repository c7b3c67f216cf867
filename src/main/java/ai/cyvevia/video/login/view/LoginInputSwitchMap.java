/*
 * Builds two ordinal-to-case tables at class load. One covers LoginViewInputType, with MOBILE as 1
 * and VERIFY_CODE as 2. The other covers BindUiStates.Failed.Type, with VERIFY_CODE_ERROR as 1,
 * PHONE_NUM_INVALID as 2 and OTHER as 3.
 */
package ai.cyvevia.video.login.view;

import ai.cyvevia.video.login.uistate.BindUiStates;
import ai.cyvevia.video.login.uistate.LoginViewInputType;

// Maps enum ordinals to switch case labels.
public abstract class LoginInputSwitchMap {
    public static final int[] $SwitchMap$ai$cyvevia$video$login$uistate$LoginViewInputType;
    public static final int[] $SwitchMap$ai$cyvevia$video$login$uistate$BindUiStates$Failed$Type;

    static {
        int[] inputMapping = new int[LoginViewInputType.values().length];
        // Each store is guarded on its own, so a constant missing at run time leaves only that
        // slot at 0 while the other entries are still filled.
        try {
            inputMapping[LoginViewInputType.MOBILE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            inputMapping[LoginViewInputType.VERIFY_CODE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$ai$cyvevia$video$login$uistate$LoginViewInputType = inputMapping;
        // Sized from the enum's current values, so any constant not listed below reads 0.
        int[] failureMapping = new int[BindUiStates.Failed.Type.values().length];
        try {
            failureMapping[BindUiStates.Failed.Type.VERIFY_CODE_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            failureMapping[BindUiStates.Failed.Type.PHONE_NUM_INVALID.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            failureMapping[BindUiStates.Failed.Type.OTHER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$ai$cyvevia$video$login$uistate$BindUiStates$Failed$Type = failureMapping;
    }
}
