/*
 * Holds one click action, and its string value is "click".
 */
package ai.cyvevia.video.collect.gen.baseaction

class GenButtonUgcPage {

    enum class Action(val value: String) {
        /** 用户点击按钮 */
        CLICK("click"),
    }
}
