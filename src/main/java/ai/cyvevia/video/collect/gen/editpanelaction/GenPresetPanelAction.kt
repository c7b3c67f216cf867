/*
 * Maps preset panel actions, including three download states, to lowercase strings in value.
 */
package ai.cyvevia.video.collect.gen.editpanelaction

class GenPresetPanelAction {

    enum class Action(val value: String) {
        SHOW("show"),

        CLICK("click"),

        DOWNLOADBEGIN("downloadbegin"),

        DOWNLOADED("downloaded"),

        DOWNLOADFAILED("downloadfailed"),

        CONFIRM("confirm");
    }
}
