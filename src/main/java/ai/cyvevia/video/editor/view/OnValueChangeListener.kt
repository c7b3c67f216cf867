/*
 * Receives float value updates and RulerStatus changes.
 */
package ai.cyvevia.video.editor.view

interface OnValueChangeListener {

    fun onValueChanged(value: Float)

    fun onStatusChanged(status: RulerStatus)

}
