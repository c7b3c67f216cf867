/*
 * Copies the curve segment around the playhead of the selected video layer into the curve
 * clipboard, then confirms with a toast. The composition, selected layer, video content, speed
 * control, keyframe set and keyframe list are unwrapped in turn, and a null at any step ends the
 * call with nothing copied. The layer is then looked up again through the repository to get its
 * start frame, which turns the playhead into a layer-relative frame.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import appcontext.AppContextProvider
import clipboard.CacheEntry
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils
import org.apache.tika.fork.binarySearchRange
import app.timeline2.VideoContent

class CopyCurveAction(val viewModel: EditorViewModel) {
    // Copies the curve between the keyframes around the current frame of the selected video layer.
    fun run() {
        val c = viewModel.timeline.currentComposition()
        if (c != null) {
            val sl = viewModel.layerSelection.selectedLayerFlow.value
            if (sl != null) {
                val sc = sl.content
                if (sc is VideoContent) {
                    val speedControl = sc.speedControl
                    if (speedControl != null) {
                        val keyf = speedControl.currentKeyframeSet()
                        if (keyf != null) {
                            val keyj = keyf.keyFrames
                            if (keyj != null) {
                                val position = viewModel.uiState.playback.currentFrame.value
                                val ed = viewModel.compositionUseCaseProvider.curveUseCase.get()
                                val r = ed.projectRepository.findComposition(c.guid)
                                if (r != null) {
                                    val track = r.findLayer(sl.guid)
                                    if (track != null) {
                                        // From here r names the search result, not the
                                        // composition. The playhead is made layer-relative before
                                        // the keyframe frame indices are searched: playhead 120 on
                                        // a layer starting at 100 searches frame 20.
                                        val r = keyj.map {
                                            it.frameIndex
                                        }.binarySearchRange(position - track.startFrame)
                                        // Both indices must fall inside the keyframe list;
                                        // otherwise nothing is copied and no toast appears.
                                        if (r.first >= 0 && r.first < keyj.size) {
                                            if (r.second >= 0 && r.second < keyj.size) {
                                                val kr = keyj[r.first]
                                                val kf = keyj[r.second]
                                                // The entry takes the left keyframe's curve type and
                                                // out control together with the right keyframe's in
                                                // control.
                                                ed.curveClipboard.copy(CacheEntry(kr.type, kr.outControl, kf.inControl))
                                                ToastUtils.showToast(
                                                    AppContextProvider.get(),
                                                    ContextUtils.getString(R.string.str_copy_curve, AppContextProvider.get())
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
