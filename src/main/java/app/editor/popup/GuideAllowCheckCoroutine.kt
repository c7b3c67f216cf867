/*
 * Shows the delete guide at most once, driven by helper.allowFlow. It returns at once if the
 * delete-tip flag is stored. Otherwise a false value dismisses the overlay. A true value takes the
 * shared mutex, rechecks the flag and calls showGuide, then shows the overlay over the item at
 * adapter position 1.
 */
package app.editor.popup

import ai.cyvevia.video.editor.preset.view.PresetDeleteGuideHelper
import kotlinx.coroutines.flow.collectLatest

class GuideAllowCheckCoroutine(
    private val helper: PresetDeleteGuideHelper
) {
    suspend fun run() {
        if (helper.presetDataStore.readDeleteTip()) return
        // collectLatest cancels the block still running for the previous value whenever a new
        // value arrives.
        helper.allowFlow.collectLatest { allowed ->
            if (!allowed) {
                helper.guideOverlay.dismiss()
                return@collectLatest
            }
            // Only one guide check may run at a time.
            PresetDeleteGuideHelper.mutex.lock()
            try {
                // The flag is rechecked under the lock, because another run may have saved it
                // after the first check.
                if (helper.presetDataStore.readDeleteTip()) return@collectLatest
                PresetDeleteGuideHelper.showGuide(helper)
                val recyclerView = helper.recyclerView
                val holder =
                    recyclerView.findViewHolderForAdapterPosition(1)
                val itemView = holder?.itemView
                // If position 1 has no view holder, nothing is saved, so the guide is tried again
                // on the next true value.
                if (itemView != null) {
                    // The flag is saved before showing, so every later check stops early.
                    helper.presetDataStore.saveDeleteTip()
                    val location = IntArray(2)
                    itemView.getLocationOnScreen(location)
                    helper.guideOverlay.show(itemView.width, location)
                    return@collectLatest
                }
            } finally {
                PresetDeleteGuideHelper.mutex.unlock()
            }

        }
    }
}
