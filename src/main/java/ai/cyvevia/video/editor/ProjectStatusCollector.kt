/*
 * Reports layer usage of the current composition with the given status to ProjectTracker, passing
 * a LayerTagCollector built on the view model. Without a composition, nothing is reported.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.collect.gen.project_layers_usage.project_status
import app.cyvevia.switchmap.ProjectTracker

suspend fun ProjectStatusCollector(viewModel: EditorViewModel, status: project_status) {
    val composition = viewModel.projectEditingRepository.getCurrentComposition() ?: return
    ProjectTracker.reportLayersUsage(composition, status, layerTagCollector = LayerTagCollector(viewModel))
}
