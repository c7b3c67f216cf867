/*
 * Maps each shape panel action constant to its lowercase string value.
 */
package ai.cyvevia.video.collect.gen.editpanelaction

class GenShapePanelAction {

    enum class Action(val value: String) {
        SHOW("show"),

        CLICK("click"),

        CONFIRM("confirm");
    }
}
