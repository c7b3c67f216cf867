package ai.cyvevia.video.editor.trackpanel.callback

/**
 * Speed changes are reported per segment index, with the new speed as an integer.
 */
interface LinearSpeedTrackOperationCallback: BaseTrackOperationCallback {
    fun onSpeedChanged(segmentIndex: Int, startFrames: Int, newSpeed: Int)

    /** The edited item's guid and track index after a gesture, or null when none is edited. */
    fun onEdit(editing: Pair<String, Int>?)
}
