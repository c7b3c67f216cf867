package app.util

import ai.cyvevia.video.collect.gen.customaction.GenSuperAction
import ai.cyvevia.video.collect.gen.customaction.GenToolUseAction

/** A click a screen reports, with the super-resolution action it records. */
enum class EventAction(val superAction: GenSuperAction.Action) {
    CLICK_ACTION_EXPORT(GenSuperAction.Action.RENDER_CLICK)
}

/** The page a click is reported from, with the tool it counts as used. */
enum class PageType(val tool: GenToolUseAction.SubElementId) {
    SR_CLIP_PAGE(GenToolUseAction.SubElementId.SUPER)
}
