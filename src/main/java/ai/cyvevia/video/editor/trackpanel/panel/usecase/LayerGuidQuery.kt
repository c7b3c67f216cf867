/*
 * Lists the layers of the current composition that are bound to a given layer.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class LayerGuidQuery(
    private val repository: ProjectEditingRepository
) {
    fun findRelatedLayers(layerGuid: String): List<*> = repository.getCurrentComposition()
        ?.let { project ->
            val layer = project.findLayer(layerGuid) ?: return emptyList<Any>()
            // Searches the child layers of each top-level layer; a missing composition, a missing
            // layer or a null layer list gives an empty list.
            project.layers?.asSequence()
                ?.flatMap { it.layers.orEmpty().values }
                // Related layers are the ones bound to this layer.
                ?.filter { it.bind == layer.guid }
                ?.toList()
        } ?: emptyList<Any>()
}
