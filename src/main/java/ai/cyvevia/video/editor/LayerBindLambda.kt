/*
 * Suspend action that builds a ShowBlendModeRecord for the project and a layer guid, then pushes
 * it to the effect service with two callbacks that launch in the view model scope.
 */
package ai.cyvevia.video.editor

import app.editor.history2.ShowBlendModeRecord
import app.timeline2.CompositionLayer

internal class LayerBindLambda(
    private val model: EditorViewModel,
    private val project: CompositionLayer,
    private val layerGuid: String
) : suspend () -> Unit {
     override suspend operator fun invoke() {
         val record = ShowBlendModeRecord(project.guid, layerGuid)
         model.effectService.pushRecordWithLambdas(
                 record, { LaunchInViewModelScopeLambda(model)(it) },
                 { model.launchInViewModelScope(it, layerGuid) }
         )
    }
}
