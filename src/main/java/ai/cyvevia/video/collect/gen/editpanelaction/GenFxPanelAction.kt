/*
 * Groups enums for fx panel actions, sources and sub-elements, each constant carrying a lowercase
 * string.
 */
package ai.cyvevia.video.collect.gen.editpanelaction

class GenFxPanelAction {

    enum class Action(val value: String) {
        SHOW("show"),

        CLICK("click"),

        ADJUST("adjust"),

        /**
         * The download strings run their words together with no underscore, so downloadbegin keeps
         * no separator.
         */
        DOWNLOADBEGIN("downloadbegin"),

        DOWNLOADED("downloaded"),

        DOWNLOADFAILED("downloadfailed"),

        CONFIRM("confirm");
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
