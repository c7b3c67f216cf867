/*
 * Groups two enums, one of actions and one of sub-element ids, and each constant carries a fixed
 * lowercase string in value. The two sets share no strings.
 */
package ai.cyvevia.video.collect.gen.customaction

class GenInputAction {
    enum class Action(val value: String) {
        CLICK(value = "click"),
        IMPORT(value = "import"),
        USE(value = "use"),
        SAVE(value = "save"),
        CANCEL(value = "cancel")
    }

    enum class SubElementId(val value: String) {
        QRCODE(value = "qrcode"),
        CODE(value = "code"),
        URL(value = "url"),
        NO_USE(value = "no_use")
    }
}
