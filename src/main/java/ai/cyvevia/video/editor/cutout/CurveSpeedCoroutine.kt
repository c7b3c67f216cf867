/*
 * Builds UI state for a cutout frame and applies curve-speed points, each by casting owner to a
 * different type. buildFrameUiState treats owner as CutoutViewModel and turns the mask and frame
 * index into button and unselect-area flags. applyCurvePoints treats owner as
 * CurveSpeedPanelFragment, plots the points and applies the speed built from them. Calling either
 * method with the other kind of owner throws ClassCastException.
 */
package ai.cyvevia.video.editor.cutout

import ai.cyvevia.video.editor.cutout.model.UnSelectAreaState
import ai.cyvevia.video.editor.speed.fragment.CurveSpeedPanelFragment
import ai.cyvevia.video.editor.speed.view.FloatPoint
import app.cyvevia.convert.coerceInFloat
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeedPoint
import cutout.ui.CutoutFrameUiState

class CurveSpeedCoroutine(private val kind: Int, private val owner: Any) {

    fun buildFrameUiState(
        mask: HashMap<*, *>,
        frame: Int
    ): CutoutFrameUiState {
        val unSelected = mask.isNotEmpty()
        val model = owner as CutoutViewModel
        val params = model.params
        val hasMask = model.hasMaskForCurrentFrame()
        // This starting state is replaced below when a video has a mask for the current frame.
        var unSelectState = if (model.hasMaskForCurrentFrame()) {
            if (model.brushState.value.unSelectAreaVisible) UnSelectAreaState.Visible else UnSelectAreaState.Invisible
        } else {
            UnSelectAreaState.UnAvailable
        }
        var backEnable = false
        var cleanEnable = false
        var historyEnable = false
        var alreadyCleanEnable = false
        var available = true
        // For a video with a mask, back and already-clean are off on frame 0, and clean and
        // history are off on the last frame; e.g. with frameCount 10, frame 9 gives backEnable
        // true and cleanEnable false.
        if (hasMask && params.isVideo) {
            backEnable = frame != 0
            alreadyCleanEnable = frame != 0
            cleanEnable = frame != (params.frameCount - 1)
            historyEnable = cleanEnable
            unSelectState = when (model.brushFlow.value.unSelectAreaVisible) {
                true -> UnSelectAreaState.Visible
                false -> UnSelectAreaState.Invisible
            }
        }
        // A frame at or past frameCount switches every flag off and reports no mask, whatever was
        // found above.
        val finalHasMask = if (frame >= params.frameCount) {
            unSelectState = UnSelectAreaState.UnAvailable
            backEnable = false
            alreadyCleanEnable = false
            cleanEnable = false
            historyEnable = false
            available = false
            false
        } else {
            hasMask
        }
        return CutoutFrameUiState(
            unSelected,
            finalHasMask,
            backEnable,
            cleanEnable,
            alreadyCleanEnable,
            historyEnable,
            unSelectState,
            available
        )
    }

    suspend fun applyCurvePoints(points: List<CurveSpeedPoint>) {
        val fragment = owner as CurveSpeedPanelFragment
        fragment.binding.pointsView.setPoints(points.map {
            val value = it.value.coerceInFloat(0.1f, 10f)
            // Maps speeds 0.1..10 onto 1..0, with 1x in the middle
            val position = if (value >= 1f) {
                // For example, speed 4 gives 0.5 * 6 / 9 ≈ 0.333, and speed 0.55 gives 0.5 + 0.5 *
                // 0.45 / 0.9 = 0.75.
                0.5f * ((10 - value) / 9)
            } else {
                0.5f + 0.5f * ((1 - value) / 0.9f)
            }
            FloatPoint(
                it.time,
                position
            )
        })
        // If no speed can be built, the points are still drawn, but the duration and speed stay
        // unchanged.
        val speed = fragment.buildCurveSpeed(points) ?: return
        fragment.showSpeedDuration(speed)
        fragment.applyCurveSpeed(speed)
    }
}
