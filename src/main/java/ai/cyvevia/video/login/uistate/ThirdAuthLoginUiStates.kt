/*
 * Nests the third-party channels a completed login can report: GOOGLE, HUAWEI.
 */
package ai.cyvevia.video.login.uistate

class ThirdAuthLoginUiStates {
    class Completed {
        enum class Channel {
            GOOGLE,
            HUAWEI,
        }
    }
}
