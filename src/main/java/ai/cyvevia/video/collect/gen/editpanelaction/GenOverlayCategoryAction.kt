/*
 * Maps each overlay category action constant to its lowercase string value.
 */
package ai.cyvevia.video.collect.gen.editpanelaction

class GenOverlayCategoryAction {

    enum class Action(val value: String) {
        SHOW("show"),

        CLICK("click"),

        DEFAULT("default");
    }
}
