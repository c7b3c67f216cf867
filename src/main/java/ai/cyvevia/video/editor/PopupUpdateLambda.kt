/*
 * Updates the fragment's image loader popup with a chosen project record, or shows its not-chosen
 * state for null, then resets the track list to normal mode and sets frame 1.
 */
package ai.cyvevia.video.editor

import layer.ProjectRecord

internal class PopupUpdateLambda(
    private val fragment: EditorFragment
) {
    suspend operator fun invoke(value: ProjectRecord?) {
        val it = value
        val loader = fragment.imageLoader
        // Nothing happens unless the loader exists and is showing; a null loader compares unequal
        // to true.
        if (loader?.isShowing == true) {
            if (it == null) {
                fragment.imageLoader?.showNotChosenState()
            } else {
                fragment.imageLoader?.showLayer(it)
            }
            fragment.getEditorViewModel().switchTrackListMode(TrackListMode.Normal)
            fragment.getEditorViewModel().setFrameAndPreview(1)
        }
    }
}
