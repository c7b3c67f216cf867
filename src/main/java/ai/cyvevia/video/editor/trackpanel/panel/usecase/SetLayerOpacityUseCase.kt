/*
 * Writes the opacity argument into the volume of a layer's content and saves the layer through the
 * repository, returning whether every step succeeded.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import app.timeline2.AudioContent
import app.timeline2.CompositionContent
import app.timeline2.VideoContent
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class SetLayerOpacityUseCase(
    private val editingProjectRepository: ProjectEditingRepository,
) {
    suspend fun setLayerOpacity(projectGuid: String, layerGuid: String, opacity: Int): Boolean {
        // Each lookup that finds nothing returns false before anything is changed.
        val composition = editingProjectRepository.findComposition(projectGuid) ?: return false
        val layer = composition.findLayer(layerGuid) ?: return false
        val oldContent = layer.content ?: return false
        // Video and audio content keep the value in their audio info, and composition content
        // keeps it in its own volume field. Any other type returns false with nothing saved.
        val content = when (oldContent) {
            is VideoContent -> {
                oldContent.copy(
                    audioInfo = oldContent.audioInfo.copy(volume = opacity)
                )
            }

            is AudioContent -> {
                oldContent.copy(
                    audioInfo = oldContent.audioInfo.copy(volume = opacity)
                )
            }

            is CompositionContent -> {
                oldContent.copy(volume = opacity)
            }

            else -> return false
        }
        val newLayer = layer.copy(content = content)

        return editingProjectRepository.updateLayerOrder(composition.guid, newLayer)
    }
}
