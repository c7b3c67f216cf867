/*
 * Maps sound panel actions and a single layer source to lowercase strings through two enums.
 */
package ai.cyvevia.video.collect.gen.editpanelaction

class GenSoundPanelAction {

    enum class Action(val value: String) {
        SHOW("show"),

        CLICK("click"),

        DOWNLOADBEGIN("downloadbegin"),

        DOWNLOADED("downloaded"),

        DOWNLOADFAILED("downloadfailed"),

        CONFIRM("confirm");
    }

    /**
     * Layer is the only source constant defined here.
     */
    enum class Source(val value: String) {
        LAYER("layer");
    }
}
