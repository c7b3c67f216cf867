package ai.cyvevia.video.editor

/**
 * The speed dialog's link back to the editor: its options act on [fragment] and its view model
 * (SpeedOptionClickListener reads the fragment from it).
 */
open class EditorSpeedCallback(@JvmField val fragment: EditorFragment) {
    /** Opens the speed editing of the selected layer. */
    open fun showSpeedDetail() = fragment.editorViewModel.toEditSpeed()
}
