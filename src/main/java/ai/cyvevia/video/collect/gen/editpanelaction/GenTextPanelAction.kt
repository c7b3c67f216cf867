/*
 * Maps each text panel action constant, including import, to its lowercase string value.
 */
package ai.cyvevia.video.collect.gen.editpanelaction

class GenTextPanelAction {

    enum class Action(val value: String) {
        SHOW("show"),

        CLICK("click"),

        CONFIRM("confirm"),

        IMPORT("import");
    }
}
