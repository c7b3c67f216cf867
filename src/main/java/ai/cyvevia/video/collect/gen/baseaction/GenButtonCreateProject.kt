/*
 * Pairs two sub-button identifiers with one click action, and each constant carries its string
 * value.
 */
package ai.cyvevia.video.collect.gen.baseaction

class GenButtonCreateProject {

    enum class SubButtonId(val value: String) {
        MAIN_CREATE("main_create"),
        SUB_CREATE("sub_create"),
    }

    enum class Action(val value: String) {
        /** 用户点击按钮 */
        CLICK("click"),
    }
}
