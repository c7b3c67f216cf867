package common

import ai.cyvevia.video.collect.gen.customaction.GenSuperAction
import app.cyvevia.convert.ColorResolver

/** The super-resolution screens' events, under the name that the photo screen's click listener imports. */
object EventTracker {
    /** A super_action event: the screen's [action] for its [subElementId]. */
    @JvmStatic
    fun trackSuperAction(subElementId: GenSuperAction.SubElementId, action: GenSuperAction.Action) =
        ColorResolver.sendSubAction(subElementId, action)
}
