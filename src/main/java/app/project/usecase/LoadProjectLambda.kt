/*
 * Creates a project of the given id and type through the repository in repositoryHolder, then
 * prepares it according to its type before returning it.
 */
package app.project.usecase

import app.timeline2.NativeProject
import app.timeline2.TemplateProject
import com.google.android.gms.measurement.internal.BindingProperty
import com.renbenix.cyvevia.model.domain.Project
import com.renbenix.cyvevia.model.domain.ProjectType

internal class LoadProjectLambda(
    private val repositoryHolder: BindingProperty,
    private val projectId: String,
    private val projectType: ProjectType,
    private val name: String,
) {

    suspend fun load(): Project? {
        return repositoryHolder.repository.createProjectByType(projectId, projectType)?.let {
            // Returns null when creation yields null, when the created object's class does not
            // match projectType, or for ADVANCE_TEMPLATE, which load never returns.
            when (projectType) {
                ProjectType.NATIVE -> {
                    if (it is NativeProject) {
                        // The copier's result is ignored; load returns the project that was first
                        // created.
                        repositoryHolder.projectCopier.copyProject(it, projectId, name)
                        it
                    } else {
                        null
                    }
                }

                ProjectType.TEMPLATE -> {
                    if (it is TemplateProject) {
                        repositoryHolder.repository.updateProjectFromHome(it, name)
                        it
                    } else {
                        null
                    }
                }

                ProjectType.ADVANCE_TEMPLATE -> null
            }
        }
    }
}
