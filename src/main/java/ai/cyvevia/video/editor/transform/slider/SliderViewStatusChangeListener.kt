/*
 * Receives processing, value change and end events from a SliderView.
 */
package ai.cyvevia.video.editor.transform.slider

interface SliderViewStatusChangeListener {
    fun onProcessingChanged(view: SliderView, processing: Boolean)
    fun onValueChanged(view: SliderView, oldValue: Float, newValue: Float)
    fun onEnd()
}
