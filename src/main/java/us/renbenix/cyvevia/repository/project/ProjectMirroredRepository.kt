package us.renbenix.cyvevia.repository.project

import java.io.File
import java.io.Serializable

interface ProjectMirroredRepository {
    /**
     * Copies from a File the caller passes in, while the other members take only projectId.
     */
    suspend fun copyMirroredProjectFiles(source: File, projectId: String): Any?

    suspend fun getMirroredProject(projectId: String): Any?

    suspend fun getMirroredPath(projectId: String): Serializable

    suspend fun removeMirroredProject(projectId: String): Any?

    suspend fun updateMirroredProjects(projects: List<*>): Any?
}
