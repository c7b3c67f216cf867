/*
 * Lists three sub-button identifiers and one click action, and each enum constant carries the
 * lowercase string value it stands for.
 */
package ai.cyvevia.video.collect.gen.baseaction

class GenButtonFocusUs {

    enum class SubButtonId(val value: String) {
        /** 专注我们-bilibiili */
        BILIBIILI("bilibiili"),
        /** 专注我们-douyin */
        DOUYIN("douyin"),
        /** 专注我们-kuai */
        KUAI("kuai"),
    }

    enum class Action(val value: String) {
        /** 用户点击按钮 */
        CLICK("click"),
    }
}
