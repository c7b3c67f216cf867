/*
 * Toggles playback: pauses when the settings report playing, otherwise starts playing with the
 * model's export scale.
 */
package ai.cyvevia.video.editor

internal class PlaybackToggleLambda(
    private val model: BasePlayerViewModel
) {
    suspend operator fun invoke() {
        with(model.settings) {
            if (playingFlow.value) {
                pause()
            } else {
                val n = model.exportScale
                play(n)
            }
        }
    }
}
