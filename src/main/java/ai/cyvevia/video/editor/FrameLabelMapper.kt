/*
 * Adapts a collector of frame labels into a collector of project configs by emitting only each
 * config's frame label, which may be null.
 */
package ai.cyvevia.video.editor

import com.renbenix.cyvevia.model.domain.FrameLabelInfo
import com.renbenix.cyvevia.model.domain.ProjectConfig
import kotlinx.coroutines.flow.FlowCollector

class FrameLabelMapper(
    private val collector: FlowCollector<FrameLabelInfo?>
) : FlowCollector<ProjectConfig> {
    override suspend fun emit(value: ProjectConfig) {
        collector.emit(value.frameLabel)
    }
}
