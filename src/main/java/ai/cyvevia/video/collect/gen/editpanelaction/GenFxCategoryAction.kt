/*
 * Groups three enums, for actions, sources and sub-elements, whose constants each map to a
 * lowercase string.
 */
package ai.cyvevia.video.collect.gen.editpanelaction

class GenFxCategoryAction {

    enum class Action(val value: String) {
        SHOW("show"),

        CLICK("click"),

        /**
         * Default sits beside show and click as a third action string.
         */
        DEFAULT("default");
    }

    enum class Source(val value: String) {
        LAYER("layer"),

        OBJECT("object");
    }

    enum class SubElementId(val value: String) {
        EFFECT("effect"),

        FILTER("filter");
    }
}
