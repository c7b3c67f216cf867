/*
 * Hosts the observer camera controls: four buttons that report a preset perspective, and three
 * sliders whose listeners report wrap and zoom values. Drags from all three listeners go through
 * notifyValueChange, which shares one lastChangeTime, so the throttle applies across the sliders
 * as a whole rather than per slider. A committed value is read by suspending in requestNumberInput
 * until the input layer's callback resumes the coroutine. The listener then writes it back to its
 * slider through bindingOf.
 */
package ai.cyvevia.video.editor.camera.view

import R.NumberInputCallback
import ai.cyvevia.video.databinding.LayoutObserverCameraTransformViewBinding
import ai.cyvevia.video.editor.effect.view.panel.DraggablePanelContainerView
import ai.cyvevia.video.editor.text.view.ParamsInputType
import app.text.ParamsInputConfig
import app.text.ParamsInputLayer
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.suspendCoroutine

class ObserverCameraTransformPanel @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : DraggablePanelContainerView(context, attrs, defStyleAttr) {

  enum class TransformAdjustType {
    HORIZONTAL_WRAP,
    VERTICAL_WRAP,
    ZOOM_IN
  }

  enum class DefaultPerspectiveType {
    FRONT,
    TOP,
    LEFT,
    RIGHT
  }

  var onValueChange: ((TransformAdjustType, Int) -> Unit)? = null

  var onDefaultPerspectiveClick: ((DefaultPerspectiveType) -> Unit)? = null

  /**
   * Time of the last change that was forwarded; because it starts at 0, the first change always
   * passes.
   */
  private var lastChangeTime = 0L

  private val throttleIntervalMs = 16L

  private val binding by lazy(LazyThreadSafetyMode.NONE) {
    LayoutObserverCameraTransformViewBinding.inflate(LayoutInflater.from(context), this, true)
  }

  init {
    // A clickable view consumes touches, so taps on empty parts of the panel do not reach the
    // views underneath.
    isClickable = true
    binding.frontView.setOnClickListener { onDefaultPerspectiveClick?.invoke(DefaultPerspectiveType.FRONT) }
    binding.topView.setOnClickListener { onDefaultPerspectiveClick?.invoke(DefaultPerspectiveType.TOP) }
    binding.leftView.setOnClickListener { onDefaultPerspectiveClick?.invoke(DefaultPerspectiveType.LEFT) }
    binding.rightView.setOnClickListener { onDefaultPerspectiveClick?.invoke(DefaultPerspectiveType.RIGHT) }
    // Each slider gets its own listener that holds this panel, and uses it to reach the binding
    // and the throttle.
    binding.horizontalWrap.sliderListener = HorizontalWrapSliderListener(this)
    binding.verticalWrap.sliderListener = VerticalWrapSliderListener(this)
    binding.zoomIn.sliderListener = ZoomInSliderListener(this)
  }

  /** Shows a number input for [title] and suspends until its callback delivers the value. */
  suspend fun requestNumberInput(
    title: String,
    minVal: Int,
    currentVal: Int
  ): Int = suspendCoroutine { cont ->
    val input = ParamsInputLayer(context, ParamsInputConfig(title, ParamsInputType.Number))
    // suspendCoroutine does not react to cancellation, so the caller stays suspended until cont is
    // resumed.
    input.show(NumberInputCallback(currentVal, minVal, cont, this, 0))
  }

  /** Sets the progress of the slider that belongs to [type]. */
  fun setAdjustProgress(type: TransformAdjustType, progress: Int) {
    when (type) {
      TransformAdjustType.HORIZONTAL_WRAP -> binding.horizontalWrap.setProgress(progress)
      TransformAdjustType.VERTICAL_WRAP -> binding.verticalWrap.setProgress(progress)
      TransformAdjustType.ZOOM_IN -> binding.zoomIn.setProgress(progress)
    }
  }

  companion object {
    @JvmStatic
    fun bindingOf(panel: ObserverCameraTransformPanel): LayoutObserverCameraTransformViewBinding =
      panel.binding

    /** Forwards a value change at most once per throttle interval. */
    @JvmStatic
    fun notifyValueChange(
      panel: ObserverCameraTransformPanel,
      type: TransformAdjustType,
      value: Int
    ) {
      val now = System.currentTimeMillis()
      // For example, a change at 1000 ms is sent and stored; one at 1010 ms is dropped (10 < 16)
      // and never sent later; one at 1016 ms is sent.
      if (now - panel.lastChangeTime >= panel.throttleIntervalMs) {
        panel.onValueChange?.invoke(type, value)
        panel.lastChangeTime = now
      }
    }
  }
}
