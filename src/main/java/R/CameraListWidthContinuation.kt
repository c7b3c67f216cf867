@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package R

import ai.cyvevia.video.editor.camera.view.VerticalWrapSliderListener
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CameraListWidthContinuation(
        val owner: VerticalWrapSliderListener,
        continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {

    // Receiver, last resume result and state label of the suspended call.
    var cachedOwner: VerticalWrapSliderListener? = null
    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Store the result.
        this.result = result.value
        // The sign bit flags a resume, so onSliderValueCommitted reuses this frame and continues
        // from its label instead of starting over.
        label = label or Int.MIN_VALUE
        // Re-enter the suspend function with this continuation.
        return owner.onSliderValueCommitted(null, 0, 0, this)
    }
}
