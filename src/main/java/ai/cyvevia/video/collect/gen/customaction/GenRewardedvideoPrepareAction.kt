/*
 * Holds one enum of five actions whose ordinals follow declaration order, so inserting a constant
 * shifts the ordinals after it while value strings stay fixed.
 */
package ai.cyvevia.video.collect.gen.customaction

class GenRewardedvideoPrepareAction {
    enum class Action(val value: String) {
        LOAD_REQUEST(value = "load_request"),
        LOAD_SUCCESS(value = "load_success"),
        CLICK(value = "click"),
        SHOW(value = "show"),
        SHOW_SUC(value = "show_suc")
    }
}
