/*
 * Holds one enum of seven actions, each constant's value being its name in lowercase, for example
 * IMPORT_CLICK to "import_click".
 */
package ai.cyvevia.video.collect.gen.customaction

class GenRsmbAction {
    enum class Action(val value: String) {
        CLICK(value = "click"),
        IMPORT_CLICK(value = "import_click"),
        RENDER_CLICK(value = "render_click"),
        RENDER_SUC(value = "render_suc"),
        REPAIRE(value = "repaire"),
        SHARE(value = "share"),
        SAVE(value = "save")
    }
}
