/*
 * Handles values pushed from the cutout UI to CutoutFragment, choosing the handling by an integer
 * code fixed at construction: showing a mask in the magnifier, saving and leaving, fitting the
 * current mask into the preview, or changing the background colour. Each branch casts value to the
 * type it expects, so a caller passing the wrong type for its code gets a cast exception.
 */
package ai.cyvevia.video.editor.cutout

import ai.cyvevia.video.collect.gen.editpanelaction.GenCutoutPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenToolbarPanel
import ai.cyvevia.video.editor.cutout.model.BgColor
import analytics.EventTracker
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.util.Size
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.viewModelScope
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton
import app.util3.CommonUtils.scaleBitmap
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.cyvevia.util.AppUtils.trackToolbarAction

internal class CutoutFragmentCallback(
    private val fragment: CutoutFragment,
    private val action: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when(action) {
            // 显示mask位图
            0 -> {
                fragment.binding.magnifierView.maskBitmap = value as Bitmap
            }

            // Save按钮点击
            1 -> {
                val button = value as CyveviaButton
                // With changes, exiting is deferred to action 8 inside the coroutine; this branch
                // itself does not exit.
                if (fragment.viewModel.hasUnsavedChanges()) {
                    // 生成结果记录后，返回结果并退出
                    val viewModel = fragment.viewModel
                    val onSaved = CutoutFragmentAction(fragment, 8)
                    // Action 8 runs only after the result is committed, so the result is built
                    // before the fragment exits. A video with masks is exported first, and the
                    // export status then applies the result and exits.
                    viewModel.viewModelScope.launch {
                        CutoutCompletionLambda(viewModel, onSaved)()
                    }
                } else {
                    // 没有改动，直接返回空结果并退出
                    fragment.setFragmentResult(
                        "cutout_result",
                        Bundle()
                    )
                    fragment.exitFragment()
                }

                // Both analytics events are sent on either path, right after the coroutine is
                // launched or the exit is requested, so they do not wait for the save to finish.
                val panelAction = GenCutoutPanelAction.Action.SAVE
                EventTracker.track(
                    GenEditPanelAction.EditPanelActionData(
                        "cutout_panel_action", null, null, null, null, panelAction.value
                    ),
                    "edit_panel_action"
                )
                trackToolbarAction(
                    GenToolbarPanel.SubElementId.CUTOUT,
                    GenToolbarPanel.Source.MATERIALS,
                    GenToolbarPanel.Action.CONFIRMED
                )
            }

            // 非抠图状态下，按预览尺寸显示当前帧的mask
            2 -> {
                // A null bitmap, a frame at or past frameCount, or inMatting being true all leave
                // the preview unchanged.
                val maskBitmap = value as Bitmap?
                if (!fragment.viewModel.brushFlow.value.inMatting) {
                    if (maskBitmap != null &&
                        fragment.viewModel.getCurrentFrame() < fragment.viewModel.params.frameCount
                    ) {
                        // The preview view's current width and height are passed as the limits for
                        // the fitted size.
                        val result = fragment.viewModel.fitSizeToVideo(
                            maxWidth = fragment.playerBinding.imgContent.width,
                            maxHeight = fragment.playerBinding.imgContent.height
                        )
                        fragment.mattingMaskView.setMaskAndPreviewSize(
                            Size(
                                fragment.viewModel.params.width,
                                fragment.viewModel.params.height
                            ), result
                        )
                        // Scales are per axis. Example: a 1080×1920 mask fitted to 540×960 gives
                        // 0.5 and 0.5; unequal values stretch the bitmap.
                        val scaleX = result.width.toFloat() / maskBitmap.width
                        val scaleY = result.height.toFloat() / maskBitmap.height
                        val displayBitmap = scaleBitmap(maskBitmap, scaleX, scaleY)

                        fragment.playerBinding.imgContent.setImageBitmap(displayBitmap)
                        (fragment.playerBinding.imgContent.tag as? Matrix)
                            ?.let {
                                // A pre-draw listener is added only when the view's tag holds a
                                // Matrix; otherwise the bitmap is shown without it.
                                fragment.playerBinding.imgContent.viewTreeObserver.addOnPreDrawListener(
                                    CutoutPreDrawListener(fragment, it)
                                )
                            }
                    }
                }
            }

            // 更新背景色
            else -> {
                // Every code other than 0, 1 and 2, including negatives, lands here and expects a
                // BgColor.
                val color = value as BgColor
                fragment.viewModel.brushState.update { state ->
                    state.copy(currentBgColor = color)
                }
            }
        }
    }
}
