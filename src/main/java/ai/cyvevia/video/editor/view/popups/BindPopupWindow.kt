package ai.cyvevia.video.editor.view.popups

class BindPopupWindow {
    /**
     * Implementers must handle all four actions, even ones they ignore.
     */
    interface OnActionClickListener {
        fun onCancelClick()
        fun onEditClick()
        fun onShareClick()
        fun onConfirmClick()

        // The binding popup's buttons: select and reselect start choosing a parent (as confirm
        // and share do), remove unbinds it (as edit does).
        fun selectIndependence() = onConfirmClick()
        fun selectParent() = onShareClick()
        fun deleteBindClick() = onEditClick()
    }
}
