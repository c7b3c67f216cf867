/*
 * Maps overlay panel actions and a single source to lowercase strings through two enums.
 */
package ai.cyvevia.video.collect.gen.editpanelaction

class GenOverlayPanelAction {

    enum class Action(val value: String) {
        SHOW("show"),

        CLICK("click"),

        ADJUST("adjust"),

        DOWNLOADBEGIN("downloadbegin"),

        DOWNLOADED("downloaded"),

        DOWNLOADFAILED("downloadfailed"),

        CONFIRM("confirm");
    }

    /**
     * Layer is the only source here, while the fx enums also offer object.
     */
    enum class Source(val value: String) {
        LAYER("layer");
    }
}
