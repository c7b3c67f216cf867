/*
 * Nests an enum of bind failures: verification code, invalid phone, other.
 */
package ai.cyvevia.video.login.uistate

class BindUiStates {
    class Failed {
        enum class Type {
            VERIFY_CODE_ERROR,
            PHONE_NUM_INVALID,
            OTHER,
        }
    }
}
