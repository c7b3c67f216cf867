/*
 * Pairs speed change actions and sub-elements with lowercase strings through two separate enums.
 */
package ai.cyvevia.video.collect.gen.editpanelaction

class GenSpeedChangeAction {

    enum class Action(val value: String) {
        SHOW("show"),

        CLICK("click"),

        CONFIRMED("confirmed");
    }

    enum class SubElementId(val value: String) {
        LINEAR_SPEED("linear_speed"),

        CURVE_SPEED("curve_speed"),

        TIME_REMAPPING("time_remapping"),

        /**
         * No_use is a sub-element string alongside the three speed modes.
         */
        NO_USE("no_use");
    }
}
