/*
 * Collects the playing flow and passes each value to one VisibilityToggleLambda built for this
 * spec and path. It suspends for as long as the collection runs.
 */
package ai.cyvevia.video.editor

import app.gl.VideoSpecification

class PlayerStateLambda(
    private val model: BasePlayerViewModel,
    private val videoSpec: VideoSpecification,
    private val path: String
) {

    suspend operator fun invoke() {
        val toggle = VisibilityToggleLambda(model, videoSpec, path)
        model.settings.playingFlow.collect { toggle(it) }
    }
}
