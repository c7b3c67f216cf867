/*
 * Maps an integer action id to one editor operation on the fragment or its EditorViewModel, so one
 * class can serve as many no-argument listeners. Most ids call a view-model method directly.
 * Several launch work in viewModelScope and return Unit without waiting for it, and id 9 copies a
 * key-frame curve into the model's curveClipboard right away. Any id outside 0 to 15 schedules a
 * playback resume on the fragment's view lifecycle scope.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import androidx.lifecycle.viewModelScope
import clipboard.CacheEntry
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils
import app.cyvevia.util.CommonUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import app.editor.panel2.ShapeListController

class EditorActionDispatcher(
    val fragment: EditorFragment,
    val actionId: Int
) : () -> Unit {
    /** The listeners take a Unit-returning function; id 0 builds a helper and returns it from [result]. */
    override fun invoke() {
        result()
    }

    /**
     * Non-launching branches return whatever the called method returns. Only id 0 yields an object
     * a caller can use, and only when the caller calls result() directly rather than invoke().
     */
    fun result(): Any {
        return when (actionId) {
            0 -> ShapeListController(fragment.requireContext(), fragment.editorViewModel)
            1 -> fragment.refreshMainActivity()
            2 -> fragment.editorViewModel.resetOutputFlags()

            3 -> {
                val model = fragment.editorViewModel
                // The job is not kept, so it belongs to the view model's scope and is cancelled
                // when the view model is cleared, not when the fragment's view goes away.
                model.viewModelScope.launch {
                    ApplySelectedItemLambda(model)()
                }
                Unit
            }

            4 -> {
                val model = fragment.editorViewModel
                model.viewModelScope.launch {
                    LayerDetailLoadLambda(model)()
                }
                Unit
            }

            5 -> fragment.editorViewModel.setProcessing()
            6 -> {
                val model = fragment.editorViewModel
                model.viewModelScope.launch {
                    model.handleItemFeatureUpdate(null)
                }
                Unit
            }

            7 -> fragment.editorViewModel.requestSnapshot()
            8 -> {
                val model = fragment.editorViewModel
                model.viewModelScope.launch {
                    ApplyPendingEditCoroutine(model)(this)
                }
                Unit
            }

            9 -> {
                // Copies the curve between the key frames around the current frame of the selected track.
                val model = fragment.editorViewModel
                // These three values are read once, so a flow change after this point does not
                // affect the copy.
                val composition = model.projectEditingRepository.getCurrentComposition()
                val project = model.selectedLayer.value
                val selectedLayer = model.selectedEffectFlow.value
                // Nothing is copied and no toast is shown unless the composition, the selected
                // layer and its expanded effect are all present.
                if (composition != null && project != null && selectedLayer != null) {
                    val currentAttr = model.selectedTab.value
                    val selectedFrame = model.playProgress.value
                    val compositionId = composition.guid
                    val projectId = project.guid
                    val editingSession = model.projectEditingRepository.findComposition(compositionId)?.findLayer(projectId)
                    if (editingSession != null) {
                        // The frame is made relative to the layer start, for example play progress
                        // 120 with a layer starting at frame 30 gives 90.
                        val relativeFrame = selectedFrame - editingSession.startFrame
                        // If the selected tab index is past the end of properties, getOrNull gives
                        // null and nothing is copied.
                        val animationLayer = selectedLayer.properties?.getOrNull(currentAttr)
                        if (animationLayer != null) {
                            val keyFrames = animationLayer.keyFrames
                            val index =
                                ArrayList<Int>(keyFrames.size).apply { for (it in keyFrames) add(it.frameIndex) }
                            val (search, prev) = org.apache.tika.fork.CompositeHelper.binarySearchRange(index, relativeFrame)
                            // Both returned positions must fall inside keyFrames, otherwise no
                            // copy is made and no toast is shown.
                            if (search >= 0 && search < keyFrames.size && prev >= 0 && prev < keyFrames.size) {
                                val p0 = keyFrames[search]
                                val p3 = keyFrames[prev]
                                // The entry takes the type and out control from the key frame at
                                // search and the in control from the key frame at prev.
                                model.curveClipboard.value = (
                                    CacheEntry(
                                        p0.type,
                                        p0.outControl,
                                        p3.inControl
                                    )
                                )
                                // The toast uses the application instance rather than the
                                // fragment's context.
                                ToastUtils.showToast(
                                    CommonUtils.appInstance,
                                    ContextUtils.getStringRes(
                                        R.string.str_copy_curve,
                                        CommonUtils.appInstance
                                    )
                                )
                            }
                        }
                    }
                }
                Unit
            }

            10 -> {
                val model = fragment.editorViewModel
                model.viewModelScope.launch {
                    PasteCurveAction(model).run()
                }
                Unit
            }

            11 -> fragment.editorViewModel.setProcessingDone()
            12 -> fragment.editorViewModel.markDirty()
            13 -> {
                val model = fragment.editorViewModel
                model.viewModelScope.launch {
                    model.pasteClip()
                }
                Unit
            }

            14 -> fragment.editorViewModel.setSelectedIndex(null)
            15 -> fragment.editorViewModel.cancelExport()
            else -> {
                // A resume still waiting to run is cancelled first, so repeated triggers leave
                // only the newest one pending.
                fragment.resumeJob?.cancel(null)
                fragment.resumeJob = fragment.viewLifecycleScope.launch {
                    fragment.resumeJob = null
                    // Playback resumes only when the flag is set, and clearing the flag makes each
                    // setting cause at most one resume.
                    if (fragment.shouldResumePlayback) {
                        fragment.playbackExecutor.resume()
                        fragment.shouldResumePlayback = false
                    }
                }
                Unit
            }
        }
    }
}
