/*
 * Turns each upstream ProjectConfig into an ExportConfigUiState of its export resolution and
 * ratio, and emits it downstream.
 */
package ai.cyvevia.video.editor

import com.renbenix.cyvevia.model.domain.ProjectConfig
import kotlinx.coroutines.flow.FlowCollector

class ExportSettingsCollector(val downstream: FlowCollector<ExportConfigUiState>) : FlowCollector<ProjectConfig> {
    override suspend fun emit(value: ProjectConfig) {
        with(value) {
            downstream.emit(ExportConfigUiState(exportResolution, ratio))
        }
    }
}
