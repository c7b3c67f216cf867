/*
 * Shows or hides an unlock mask over the editor tracks, depending on the count state. An empty
 * count hides the panel with an animation, and so does a positive count whose cost is zero or
 * less. A positive cost locks the track panel and adds a ProjectUnlockMaskView to the editor
 * container. Tapping that view's unlock control calls unlockByReward on the fragment.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.main.view.ProjectUnlockMaskView
import androidx.constraintlayout.widget.ConstraintLayout

internal class UnlockMaskCoroutine(
    private val fragment: EditorFragment
) : suspend (CountState) -> Unit {

    override suspend fun invoke(_it: CountState) {
        when (_it) {
            is EmptyCount -> fragment.hidePanelAnimated()
            is PositiveCount -> {
                if (_it.cost > 0) {
                    // While the fragment already holds a mask, later positive counts change
                    // nothing, so the track panel is not locked a second time and no second mask
                    // view is added.
                    if (fragment.projectUnlockMask != null) {
                        return
                    }
                    fragment.binding.trackPanel.setLocked(true)
                    fragment.projectUnlockMask =
                        ProjectUnlockMaskView(fragment.requireContext()).also {
                            // The mask spans from the top of the tracks to the bottom of the parent.
                            val uiPlayerParams = ConstraintLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.MATCH_PARENT,
                                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                            )
                            uiPlayerParams.topToTop = R.id.tracks2
                            uiPlayerParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

                            it.layoutParams = uiPlayerParams
                            it.onUnlockClickEvent = { fragment.unlockByReward() }
                            fragment.binding.editorContainer.addView(it)
                        }
                } else {
                    fragment.hidePanelAnimated()
                }
            }
        }
    }
}
