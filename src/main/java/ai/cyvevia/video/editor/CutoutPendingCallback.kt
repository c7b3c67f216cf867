/*
 * Builds cutout parameters from the editor's current layer and opens the cutout screen with them.
 * execute creates the fragment and bundle up front, then, in a coroutine on the editor fragment's
 * lifecycle scope, computes the params, attaches them as arguments, registers the result listener,
 * swaps in the fragment and reports the toolbar click. When no params come back, a toast is shown
 * and nothing is opened.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.editpanelaction.GenToolbarPanel.SubElementId
import ai.cyvevia.video.editor.cutout.CutoutFragment
import ai.cyvevia.video.editor.cutout.model.CutoutParams
import ai.cyvevia.video.editor.utils.PendingPresenterUtil
import android.os.Bundle
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.renbenix.cyvevia.util.extensions.ToastUtils
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import app.timeline2.PhotoContent
import app.timeline2.VideoContent

/**
 * Callback implementation for executing pending cutout operations.
 */
class CutoutPendingCallback(private val editorFragment: EditorFragment) : PendingPresenterUtil.PendingOperationCallback {
    override fun execute() {
        val fragment = CutoutFragment()
        val args = Bundle()
        
        // Returns null for a layer without content or when no video brief is fetched, and throws
        // IllegalStateException when there is no current layer or composition, or when the content
        // is neither video nor photo.
        suspend fun generateCutoutParams(editorViewModel: EditorViewModel): CutoutParams? {
            val projectEditingRepository = editorViewModel.projectEditingRepository
            val selectedLayer = editorViewModel.currentLayer ?: kotlin.error(
                "generateCutoutParams selectedLayer is null"
            )
            val layerFrameCount = selectedLayer.frameCount
            // Photo layers use the layer's frame count for both frame fields, start at 0, carry no
            // audio id and use fps2 for both rates; only video takes its timing from the content.
            return when(val content = selectedLayer.content) {
                null -> null
                is VideoContent -> {
                    val offset = content.offset
                    // The boolean isExplained picks the time base below: when true, frames are
                    // divided by the content's frameRate, otherwise by the project's fps2.
                    val duration = content.isExplained
                    val frameRate = content.frameRate
                    // Negative offsets count as 0. For example, offset 90, frameRate 30 and
                    // isExplained true give coerceOffset 3 and start 90.
                    val clampedOffset = if (offset < 0) 0 else offset
                    val coerceOffset = clampedOffset.takeIf { duration }?.let { it / frameRate } ?: (clampedOffset.toFloat() / editorViewModel.fps2)
                    val start = coerceOffset * frameRate
                    // For example, layerFrameCount 120, isExplained false and fps2 30 give
                    // coerceDuration 4.0.
                    val coerceDuration = duration.takeIf{ it }?.let{ layerFrameCount / frameRate } ?: (layerFrameCount.toFloat() / editorViewModel.fps2)

                    // Suspends until both briefs are fetched.
                    val (videoBrief, audioBrief) = editorViewModel.fetchMediaBriefs(id = content)

                    if (videoBrief == null) return null
                    // Converts the duration back to content frames and caps it at the content's
                    // own frame count: 4.0 at frameRate 25 gives 100, cut to 80 if the content has
                    // only 80 frames.
                    val cutoutFrames = (coerceDuration * frameRate).roundToInt().let {
                        content.frameCount.coerceAtMost(it)
                    }
                    CutoutParams(
                        editorViewModel.projectId,
                        projectEditingRepository.getCurrentComposition()?.guid ?: error("generateCutoutParams compositionId is null "),
                        selectedLayer.guid,
                        cutoutFrames,
                        videoBrief.frameCount,
                        coerceDuration,
                        start.toInt(),
                        content.width,
                        content.height,
                        audioBrief?.id,
                        content.resourceId,
                        editorViewModel.fps2.toFloat(),
                        content.frameRate,
                        content.cutoutInfo,
                        true,
                        false
                    )

                }
                is PhotoContent -> CutoutParams(
                    editorViewModel.projectId,
                    projectEditingRepository.getCurrentComposition()?.guid ?: error("generateCutoutParams compositionId is null "),
                    selectedLayer.guid,
                    layerFrameCount,
                    layerFrameCount,
                    layerFrameCount.toFloat() / editorViewModel.fps2,
                    0,
                    content.width,
                    content.height,
                    null,
                    content.resourceId,
                    editorViewModel.fps2.toFloat(),
                    editorViewModel.fps2.toFloat(),
                    content.cutoutInfo,
                    false,
                    false,
                )

                else -> error("content is neither video nor photo")
            }
        }
        // Runs on the fragment's lifecycle scope, so the work is cancelled if that lifecycle is
        // destroyed first.
        editorFragment.lifecycleScope.launch {
            val cutoutParams = generateCutoutParams(editorFragment.editorViewModel)

            if (cutoutParams == null) {
                ToastUtils.showToast(editorFragment.requireContext(), editorFragment.getString(R.string.unknown_error))
                return@launch
            }
            // Arguments are set only once params exist, and before the fragment goes to
            // replaceFragment.
            args.putSerializable("cutout_params", cutoutParams)
            fragment.arguments = args

            // Registered before the fragment is shown so the result under "cutout_result" reaches
            // EditorFragmentAction2 5, which saves the returned record.
            editorFragment.setFragmentResultListener("cutout_result") { _, result ->
                EditorFragmentAction2(editorFragment, 5)(null, result)
            }

            (editorFragment.requireActivity() as MainActivity).replaceFragment(fragment, "CutoutFragment")

            // Source is null when no layer is current at this point.
            val source = editorFragment.editorViewModel.currentLayer?.let { EditorFragment.getPropertyPathByLayerType(it.type) }
            EditorFragment.reportEditorToolbarClickChange(SubElementId.CUTOUT, source)
        }
    }

}
