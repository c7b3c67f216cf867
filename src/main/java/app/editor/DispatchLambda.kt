/*
 * Bundles several unrelated three-argument callbacks into one Function3; the kind fixed at
 * construction picks a branch that casts target and the arguments to the types that branch
 * expects. Kinds 0 and 1 release a lock or a semaphore and ignore their arguments. Kinds 2 and 5
 * pass on an effect property change, 3 applies a gesture matrix to the cutout preview, and 4 shows
 * a delete popup over a preset item. Any other kind passes a throwable to a cancellation listener.
 * A target or argument of the wrong type fails with ClassCastException, and every branch returns
 * Unit.
 */
package app.editor

import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.RenderCallbackInvoker
import ai.cyvevia.video.editor.UpdateEffectPropertyLambda
import ai.cyvevia.video.editor.cutout.CutoutFragment
import ai.cyvevia.video.editor.cutout.model.UnSelectAreaState
import ai.cyvevia.video.editor.effect.EffectFunctionView
import ai.cyvevia.video.editor.preset.BaseFixedPresetPageFragment
import ai.cyvevia.video.editor.preset.DeleteClickListener
import app.coroutine.CancellationListener
import app.editor.popup.DeleteButtonPopup
import app.editor.timeline.PresetItemUIData
import app.effects.EffectPropertyUI
import app.cyvevia.util.ClampUtils
import adjust.ValueCheckFunction
import androidx.lifecycle.viewModelScope
import android.content.Context
import android.graphics.Matrix
import android.util.Size
import android.view.Gravity
import android.view.View
import kotlin.math.abs
import kotlinx.coroutines.launch

/**
 * Several three-argument callbacks sharing one class; [kind] selects which one runs on [target].
 */
class DispatchLambda(
    val target: Any?,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Always builds kind 0 on the mutex; the waiter argument is not stored or used.
     */
    constructor(mutex: OwnedMutex, waiter: MutexWaiter) : this(mutex, 0)

    /**
     * There is no default-safe path: the branch is chosen only by kind, and target is cast without
     * checks.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                // cancelled while holding the lock: drop the owner and unlock
                val mutex = target as OwnedMutex
                OwnedMutex.ownerUpdater.set(mutex, null)
                mutex.unlock(null)
            }
            1 -> {
                val semaphore = target as SuspendSemaphore
                semaphore.release()
            }
            // The property value is read now, on the calling thread; the update itself runs later
            // in viewModelScope, so it is dropped if that scope is cancelled.
            2 -> {
                val fragment = target as EditorFragment
                val index = p1 as Int
                val property = p2 as EffectPropertyUI
                val enabled = p3 as Boolean
                val model = fragment.editorViewModel
                val value = property.value
                model.viewModelScope.launch(block = { UpdateEffectPropertyLambda(model, index, value, enabled).invoke() })
            }
            3 -> {
                val fragment = target as CutoutFragment
                val matrix = p1 as Matrix
                val focusX = p2 as Float
                val focusY = p3 as Float
                // Chooses the capture path below: true only when the area state is not
                // UnAvailable, the brush flag is false and the current frame has a mask.
                val unselectAreaVisible =
                    fragment.viewModel.areaState.value.unSelectAreaState != UnSelectAreaState.UnAvailable && !fragment.viewModel.brushFlow.value.unSelectAreaVisible && fragment.viewModel.hasMaskForCurrentFrame()

                // Video preview is drawn by GL, so the 3x3 view matrix is rebuilt as a 4x4 GL
                // matrix in normalised device units.
                if (fragment.viewModel.params.isVideo) {
                    val model = fragment.viewModel
                    val viewSize = Size(fragment.playerBinding.surfaceView.width, fragment.playerBinding.surfaceView.height)
                    val maskSize = Size(
                        fragment.mattingMaskView.width,
                        fragment.mattingMaskView.height
                    )
                    val textureCapturer = model.surfaceEnv
                    val values = FloatArray(9)
                    matrix.getValues(values)
                    // Indices 0 and 4 are the x and y scale, and 2 and 5 are the x and y
                    // translation; skew and perspective entries are ignored.
                    val scaleX = values[0]
                    val scaleY = values[4]
                    val translateX = values[2]
                    // screen y points down, GL y points up
                    val translateY = -values[5]
                    val glMatrix = FloatArray(16)
                    android.opengl.Matrix.setIdentityM(glMatrix, 0)
                    val halfViewWidth = viewSize.width * 0.5f
                    val halfViewHeight = viewSize.height * 0.5f
                    // Pixels become device units by dividing by half the view size, because device
                    // space spans -1 to 1; e.g. 100 px on a 1080-wide view gives 100 / 540 ≈
                    // 0.185.
                    android.opengl.Matrix.translateM(glMatrix, 0, translateX / halfViewWidth, translateY / halfViewHeight, 0f)
                    val halfMaskWidth = maskSize.width * 0.5f
                    val halfMaskHeight = maskSize.height * 0.5f
                    val dx = focusX - halfMaskWidth
                    val dy = focusY - halfMaskHeight
                    // compensate the scale pivot between the mask view and the GL viewport
                    android.opengl.Matrix.translateM(
                        glMatrix, 0,
                        (focusX * scaleX - focusX - (dx * scaleX - dx)) / halfViewWidth,
                        -((focusY * scaleY - focusY - (dy * scaleY - dy)) / halfViewHeight),
                        0f
                    )
                    // translateM and scaleM multiply on the right, so vertices are scaled first
                    // and then moved by both translations.
                    android.opengl.Matrix.scaleM(glMatrix, 0, scaleX, scaleY, 1f)
                    // The capture tasks posted below run on the GL thread after this assignment.
                    model.transformMatrix = glMatrix
                    val currentFrame = model.getCurrentFrame()
                    val frameTime = ClampUtils.framesToSeconds(currentFrame, model.params.fps)
                    if (unselectAreaVisible) {
                        val selection = model.getRenderer(currentFrame)
                        if (selection != null) {
                            // Runs only when a renderer exists for the frame; otherwise nothing is
                            // captured for this gesture.
                            textureCapturer.runOnGlThread(
                                ValueCheckFunction(
                                    model,
                                    selection,
                                    frameTime
                                )
                            )
                        }
                    } else {
                        // The frame is read (blocking) before the capture. A
                        // null result skips the capture.
                        val frame = model.getRecordingTime(currentFrame)?.let { currentFrame }
                        if (frame != null) {
                            textureCapturer.runOnGlThread(
                                RenderCallbackInvoker(
                                    model,
                                    frame,
                                    frameTime
                                )
                            )
                        }
                    }
                } else {
                    // Copies the gesture matrix so the caller's instance stays unchanged.
                    val transformed = Matrix(matrix)
                    val base = fragment.transformMatrix
                    val values = FloatArray(9)
                    base.getValues(values)
                    transformed.preTranslate(
                        values[2],
                        values[5]
                    )
                    // After both pre-steps a point gets the base scale, then the base translation,
                    // then the gesture; e.g. base scale 0.5, translation (10, 20), identity
                    // gesture: (100, 100) → (50, 50) → (60, 70).
                    transformed.preScale(
                        values[0],
                        values[4]
                    )

                    fragment.playerBinding.imgContent
                        .imageMatrix = transformed
                    // The same combined matrix object is also kept as the view's tag.
                    fragment.playerBinding.imgContent
                        .setTag(transformed)
                }
            }
            4 -> {
                val fragment = target as BaseFixedPresetPageFragment
                val index = p1 as Int
                val view = p2 as View
                val data = p3 as PresetItemUIData
                val context: Context =
                    fragment.requireContext()
                val popup = DeleteButtonPopup(context)
                // Measuring unconstrained gives the popup's natural size, which the offsets need
                // before it is shown.
                popup.contentView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                // centre the popup horizontally and place it above the item
                val offsetX =
                    (view.width - popup.contentView.measuredWidth) / 2
                // Example: item 200×80 and popup 120×60 give offsetX 40 and offsetY -140; since
                // the drop-down anchors at the item's bottom, the popup ends up 60 px above the
                // item's top.
                val offsetY = -(popup.contentView.measuredHeight + view.height)
                popup.showAsDropDown(view, offsetX, offsetY, Gravity.START)
                // The listener is set after showing; the delete action receives the fragment,
                // popup, item index and item data.
                popup.setOnDeleteClickListener(
                    DeleteClickListener(
                        fragment,
                        popup,
                        index,
                        data
                    )
                )
            }
            5 -> {
                val view = target as EffectFunctionView
                val index = p1 as Int
                val property = p2 as EffectPropertyUI
                val enabled = p3 as Boolean
                // With no callback set the change is dropped.
                view.onPropertyChanged?.invoke(index, property, enabled)
            }
            else -> {
                // Reached by every kind outside 0 to 5, negatives included; p1 may be null.
                val listener = target as CancellationListener
                listener.invoke(p1 as Throwable?)
            }
        }
        return Unit
    }
}
