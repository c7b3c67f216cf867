/*
 * Provides one click action whose string value is "click".
 */
package ai.cyvevia.video.collect.gen.baseaction

class GenButtonPrivacy {

    enum class Action(val value: String) {
        /** 用户点击按钮 */
        CLICK("click"),
    }
}
