package us.renbenix.cyvevia.repository.project

import app.timeline2.CompositionLayer
import java.io.File

/**
 * The project files of the old format mirrored against the database, as the project migrations
 * use them.
 */
interface ProjectMirroredRepository {
    /** Saves [file] (a packed project) as the project's files; false when it does not exist. */
    suspend fun mirrorFile(file: File, projectId: String): Boolean

    /** A working copy of the project's files, null when it has none. */
    suspend fun getMirroredProject(projectId: String): File?

    /** The database rows of the project read from its files, null when they cannot be read. */
    suspend fun getMirroredPath(projectId: String): List<Any>?

    /** Writes rows from getMirroredPath over the stored ones. */
    suspend fun saveMirroredList(list: List<Any>): Boolean

    /** The project's root composition built from its stored rows. */
    suspend fun updateMirroredProject(projectId: String): CompositionLayer?
}
