/*
 * Contract for panels driven by drag and animation callbacks.
 */
package ai.cyvevia.video.editor.effect.view.panel

interface DragPanelState {

    enum class AnimationStatus{
        START, END
    }

    fun reset()
    fun setAnimationStatus(status: AnimationStatus)
    fun finish()
}
