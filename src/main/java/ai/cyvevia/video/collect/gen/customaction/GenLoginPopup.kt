/*
 * Splits actions and sub-element ids into two nested enums, so the compiler keeps one set from
 * standing in for the other.
 */
package ai.cyvevia.video.collect.gen.customaction

class GenLoginPopup {
    enum class Action(val value: String) {
        SHOW(value = "show"),
        CANCEL(value = "cancel"),
        CLICK(value = "click")
    }

    enum class SubElementId(val value: String) {
        VIP_STATUS(value = "vip_status"),
        COLD_START(value = "cold_start")
    }
}
