/*
 * Gathers three enums of actions, content ids and sub-element ids, where each value is the
 * constant name in lowercase, as V_FPS with "v_fps". The string "no_use" also appears in
 * GenInputAction and GenSuperAction, each time as a distinct enum type.
 */
package ai.cyvevia.video.collect.gen.customaction

class GenToolUseAction {
    enum class Action(val value: String) {
        CLICK(value = "click"),
        TOOL_SHOW(value = "tool_show"),
        RENDERING(value = "rendering"),
        RENDERING_SUCCESS(value = "rendering_success"),
        SUCCESS(value = "success")
    }

    enum class ContentId(val value: String) {
        SVIP(value = "svip"),
        JUICE(value = "juice"),
        FREE_CARD(value = "free_card"),
        FREE(value = "free"),
        NO_USE(value = "no_use")
    }

    enum class SubElementId(val value: String) {
        FPS(value = "fps"),
        RSMB(value = "rsmb"),
        V_FPS(value = "v_fps"),
        SUPER(value = "super"),
        INTERPOLATE(value = "interpolate")
    }
}
