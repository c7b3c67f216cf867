/*
 * Maps each ProjectConfig's preview scale factor to a PreviewLevel and forwards it to the
 * downstream collector.
 */
package ai.cyvevia.video.editor

import com.renbenix.cyvevia.model.domain.ProjectConfig
import kotlinx.coroutines.flow.FlowCollector

internal class PreviewLevelCollector(
    private val downstream: FlowCollector<PreviewLevel>
) : FlowCollector<ProjectConfig> {
    override suspend fun emit(value: ProjectConfig) {
        downstream.emit(
            when (value.previewLevel) {
                1f -> PreviewLevel.Full
                0.5f -> PreviewLevel.Half
                0.25f -> PreviewLevel.Quarter
                0.125f -> PreviewLevel.OneEighth
                else -> PreviewLevel.Full
            }
        )
    }
}
