/*
 * Pairs six actions with three sub-element ids, each keeping its lowercase string in value.
 */
package ai.cyvevia.video.collect.gen.customaction

class GenSuperAction {
    enum class Action(val value: String) {
        CLICK(value = "click"),
        IMPORT_CLICK(value = "import_click"),
        RENDER_CLICK(value = "render_click"),
        RENDER_SUC(value = "render_suc"),
        SHARE(value = "share"),
        SAVE(value = "save")
    }

    enum class SubElementId(val value: String) {
        /**
         * Kotlin names cannot start with a digit, so "2x" and "4x" sit behind prefixed constants
         * whose names differ from their values.
         */
        SUB_ELEMENT_ID_2X(value = "2x"),
        SUB_ELEMENT_ID_4X(value = "4x"),
        NO_USE(value = "no_use")
    }
}
