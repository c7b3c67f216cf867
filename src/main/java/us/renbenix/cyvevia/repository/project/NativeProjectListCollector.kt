/*
 * Turns each list of stored project rows into a list of domain projects and forwards it to
 * downstream within the same emit call. Order and size are kept, so an empty list goes out as an
 * empty list.
 */
package us.renbenix.cyvevia.repository.project

import com.renbenix.cyvevia.model.domain.Project
import app.data.entity.ProjectEntity
import kotlinx.coroutines.flow.FlowCollector
import mapper.toProject

class NativeProjectListCollector(
    val downstream: FlowCollector<List<Project>>
  ) : FlowCollector<List<ProjectEntity>> {
    override suspend fun emit(dbProjects: List<ProjectEntity>) {
      var projects: List<Project> = (dbProjects).map<ProjectEntity, Project>{ it.toProject()}
      this.downstream.emit(projects)
    }
  }
