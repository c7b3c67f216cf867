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
    }
}
