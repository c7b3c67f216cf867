/*
 * Exposes the edited project repository and a curve store. It also checks whether a frame lies
 * within the span of the keyframes where a curve can be selected.
 */
package app.keyframe2

import app.curve.transform.TrackEditor as CurveSolver
import keyframe.KeyframeUi
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class CurveSelectionHelper(
    private val editingProjectRepository: ProjectEditingRepository,
    val curveSelectionStore: CurveSolver
) {

    /** The edited project, as LayerBlendCombiner reads it. */
    val projectRepository: ProjectEditingRepository get() = editingProjectRepository

    companion object {

        /**
         * True only with at least two keyframes and first ≤ frame < last, by frameIndex. For
         * keyframes at 10 and 30, frames 10 and 29 give true, while 30 and 5 give false. If first
         * exceeds last, the range is empty.
         */
        fun isSelectableRange(keyframeUis: List<KeyframeUi>, selectedFrame: Int): Boolean {
            if (keyframeUis.size < 2 || selectedFrame == keyframeUis.last().frameIndex) {
                return false
            }
            for (i in keyframeUis.first().frameIndex..keyframeUis.last().frameIndex) {
                if (i == selectedFrame) {
                    return true
                }
            }
            return false
        }
    }
}
