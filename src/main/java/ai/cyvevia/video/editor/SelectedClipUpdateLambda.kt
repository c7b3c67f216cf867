/*
 * Updates the selected clip's key frame value using currentMillis and the player's current time,
 * then refreshes the clip in the current composition. Unless isBypass, it then resets the key
 * frame range.
 */
package ai.cyvevia.video.editor

internal class SelectedClipUpdateLambda(
    private val viewModel: EditorViewModel,
    private val currentMillis: Int,
    private val isBypass: Boolean
) {

    suspend fun run() {
        val clip = viewModel.selectedClipState.value ?: return
        val record = viewModel.projectEditingRepository.currentComposition() ?: return
        val updater = viewModel.exportRepository.keyFrameUpdaterLazy.get()
        val millis = viewModel.player.currentTime.value.toInt()

        updater.updateKeyFrameValue(clip.guid, currentMillis, millis)
        viewModel.updateEntityParameter(record.id, clip.guid, false)

        if (isBypass) return
        val clipAfter = viewModel.selectedClipState.value ?: return
        val blend = clipAfter.blend ?: return
        // clip is read before the update and clipAfter after it, so the old and new blend are both
        // passed; a null new blend skips this.
        viewModel.setKeyFrameRange(clip.guid, clip.blend, blend, false)
    }
}
