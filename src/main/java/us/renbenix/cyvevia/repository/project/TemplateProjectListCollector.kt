/*
 * Converts each emitted list of template rows with TemplateProjectMapper.toTemplateProject and
 * forwards the result to downstream, keeping order and size.
 */
package us.renbenix.cyvevia.repository.project

import app.data.entity.TemplateProjectEntity
import kotlinx.coroutines.flow.FlowCollector
import mapper.TemplateProjectMapper
import app.timeline2.TemplateProject

class TemplateProjectListCollector(
    val downstream: FlowCollector<List<TemplateProject>>
  ) : FlowCollector<List<TemplateProjectEntity>> {
    override suspend fun emit(dbProjects: List<TemplateProjectEntity>) {
      var projects: List<TemplateProject> = (dbProjects).map<TemplateProjectEntity, TemplateProject>{ TemplateProjectMapper.toTemplateProject(it)}
      // The upstream emit waits on this call, so a slow downstream also holds back the source
      // flow.
      this.downstream.emit(projects)
    }
  }
