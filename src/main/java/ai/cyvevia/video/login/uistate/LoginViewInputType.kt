/*
 * Names the two login inputs: mobile number and verification code.
 */
package ai.cyvevia.video.login.uistate

enum class LoginViewInputType {
    MOBILE,
    VERIFY_CODE,
}
