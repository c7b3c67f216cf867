/*
 * Wraps a one-constant enum that pairs ACTIVE with the lowercase string "active".
 */
package ai.cyvevia.video.collect.gen.customaction

class GenAppSign {
    enum class Action(val value: String) {
        ACTIVE(value = "active")
    }
}
