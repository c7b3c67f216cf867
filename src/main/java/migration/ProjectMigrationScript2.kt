/*
 * Migrates a project between the V060 and V080 version codes, where execute only asks the manage
 * repository for a snapshot and returns -1 when none comes back. rollback does the file work: it
 * finds the mirrored project file, reads it under a per-path mutex, rewrites layer type 7 to 999
 * in every track, writes it back under the same mutex, mirrors it and records V080. Any failed
 * step ends rollback quietly, so each later step runs only after the earlier ones succeed.
 */
package migration

import ai.cyvevia.video.migrationmanager.MigrationScript
import com.renbenix.cyvevia.model.ProjectVersion
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import us.renbenix.cyvevia.repository.project.ProjectManageRepository
import us.renbenix.cyvevia.repository.project.ProjectMirroredRepository
import java.io.File

class ProjectMigrationScript2(
    private val projectMirroredRepository: ProjectMirroredRepository,
    private val projectManageRepository: ProjectManageRepository
) : MigrationScript {
    override fun getFromVersion(): Int = ProjectVersion.V060.code
    override fun getToVersion(): Int = ProjectVersion.V080.code

    private val lock = Mutex()
    /**
     * Entries are only ever added, one per distinct path, and never removed, so the map grows with
     * every file touched.
     */
    private val mutexes = mutableMapOf<String, Mutex>()

    // One mutex per absolute file path; the map itself is guarded by [lock]
    private suspend fun mutexFor(path: String): Mutex = lock.withLock { mutexes.getOrPut(path) { Mutex() } }

    private suspend fun readFileText(file: File): String? {
        val mutex = mutexFor(file.absolutePath)
        // The lock is taken outside the try, so the finally block only unlocks a mutex this call
        // actually holds.
        mutex.lock()
        try {
            val content = file.inputStream().bufferedReader().use { it.readText() }
                .replace("\uFEFF", "")
            if (content.isEmpty()) {
                return null
            }
            return content
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            mutex.unlock()
        }
    }

    private suspend fun writeFileText(file: File, content: String): Boolean {
        val mutex = mutexFor(file.absolutePath)
        mutex.lock()
        try {
            file.bufferedWriter().use { it.write(content) }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            mutex.unlock()
        }
    }

    @Suppress("SpellCheckingInspection")
    override suspend fun execute(projectId: String): Int {
        return projectManageRepository.getProjectSnapshot(projectId) ?: -1
    }

    override suspend fun rollback(projectId: String) {
        val mirror = projectMirroredRepository.getMirroredProject(projectId) ?: return
        val targetFile = File(mirror.path, projectId)
        if (!targetFile.exists()) {
            return
        }
        val jsonContent = readFileText(targetFile) ?: return
        val root = JSONObject(jsonContent)

        // A missing tracks array leaves the file untouched, and a track without a layers array is
        // skipped.
        val tracks = root.optJSONArray("tracks") ?: return
        for (ti in 0 until tracks.length()) {
            val layers = tracks.getJSONObject(ti).optJSONArray("layers") ?: continue
            for (li in 0 until layers.length()) {
                val layerObj = layers.getJSONObject(li)
                val type = layerObj.optInt("type")
                // A layer with no type reads as 0 through optInt and is left unchanged.
                if (type == 7) layerObj.put("type", 999)
            }
        }
        val newContent = root.toString()

        if (!writeFileText(targetFile, newContent)) {
            return
        }

        // If mirroring fails, the rewritten file stays on disk but the project version is not
        // updated.
        if (!projectMirroredRepository.mirrorFile(mirror, projectId)) {
            return
        }

        projectManageRepository.updateProjectVersionInfo(
            projectId,
            ProjectVersion.V080
        )
    }
}
