/*
 * Maps each blend panel action constant to the lowercase string held in its value field.
 */
package ai.cyvevia.video.collect.gen.editpanelaction

class GenBlendPanelAction {

    enum class Action(val value: String) {
        SHOW("show"),

        CLICK("click"),

        CONFIRM("confirm");
    }
}
