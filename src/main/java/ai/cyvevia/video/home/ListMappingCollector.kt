/*
 * Turns each emitted list into a ProjectListUiState that keeps only its ProjectOverview elements,
 * so other elements and nulls are silently dropped.
 */
package ai.cyvevia.video.home

import app.project.state.ProjectListUiState
import app.project.state.ProjectOverview
import kotlinx.coroutines.flow.FlowCollector

/** 将列表映射到状态对象的收集器 */
class ListMappingCollector(
    val downstream: FlowCollector<ProjectListUiState>
) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        downstream.emit(ProjectListUiState(value.filterIsInstance<ProjectOverview>()))
    }
}
