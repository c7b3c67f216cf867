/*
 * Seeks by queuing the given frame position on the player.
 */
package ai.cyvevia.video.editor

class PlayerSeekAction(
    private val viewModel: BasePlayerViewModel,
) {

    fun run(position: Int) {
        viewModel.enqueueFrame(position)
    }
}
