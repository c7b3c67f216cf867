/*
 * Looks up the project's stored bean in the local import datasource, using the template version
 * recorded for that project, and hands its id, tracks, fps and extra info to the repository to
 * build replace targets.
 */
package us.renbenix.cyvevia.repository

import app.replace3.ReplaceTargets

class LoadReplaceTargetsLambda(
    private val repository: CloudProjectRepositoryImpl,
    private val projectId: String
) {
    suspend operator fun invoke(): ReplaceTargets? {
        // The template is read under the version it was imported with.
        val templateVersion = repository.templateVersion(projectId)
        val result = repository.localImportDatasource
            .getProjectBean(projectId = projectId, templateVersion = templateVersion)

        return if (result != null) {
            val tracks = result.tracks
            val id = result.id
            val fps = result.fps
            val extraInfo = result.extraInfo
            repository.buildReplaceData(projectId, id, tracks, fps, extraInfo)
        } else {
            // A missing bean for this project and version yields null.
            null
        }
    }
}
