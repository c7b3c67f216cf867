/*
 * Pairs curve panel actions and sub-elements with lowercase strings through two independent enums,
 * each exposing its string as value.
 */
package ai.cyvevia.video.collect.gen.editpanelaction

class GenCurvePanelAction {

    enum class Action(val value: String) {
        SHOW("show"),

        SELECT("select"),

        COMPLETE("complete");
    }

    /**
     * Effect, filter and time_remapping reuse the same strings found in sibling enums of this
     * package.
     */
    enum class SubElementId(val value: String) {
        TIME_REMAPPING("time_remapping"),

        POSITION("position"),

        SCALE("scale"),

        ROTATION("rotation"),

        SKEW("skew"),

        SKEW_AXIS("skew_axis"),

        EFFECT("effect"),

        FILTER("filter");
    }
}
