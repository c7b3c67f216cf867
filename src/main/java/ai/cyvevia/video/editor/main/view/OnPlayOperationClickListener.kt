/*
 * Receives the play bar's taps. Resolution and label taps pass the tapped view, and the label also
 * reports long presses.
 */
package ai.cyvevia.video.editor.main.view

import android.view.View

interface OnPlayOperationClickListener {

    fun onPlayClick()
    fun onPrevFrameClick()
    fun onNextFrameClick()
    fun onUndoClick()
    fun onRedoClick()
    fun onResolutionClick(view: View)
    fun onGridClick()
    fun onCompositionClick()
    fun onLabelClick(view: View)
    fun onLabelLongClick()

}
