/*
 * Declares a single click action that carries the string "click".
 */
package ai.cyvevia.video.collect.gen.baseaction

class GenButtonPrevious {

    enum class Action(val value: String) {
        /** 用户点击按钮 */
        CLICK("click"),
    }
}
