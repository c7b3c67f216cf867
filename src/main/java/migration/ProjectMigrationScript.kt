/*
 * Migrates one project's "layer" JSON between two version codes and restores projects from a
 * mirror on rollback. migrateProject finds the "layer" entry in the project's guid folder, reads
 * it, rewrites the blur data and writes it back. Rollback reads a JSON file under the mirrored
 * root, checks every track, then mirrors the root and records a version. All file reads and writes
 * share one mutex per absolute path, held in a map that lockProvider guards.
 */
package migration

import ai.cyvevia.video.migrationmanager.MigrationScript
import com.renbenix.cyvevia.model.ProjectVersion
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import us.renbenix.cyvevia.repository.project.ProjectManageRepository
import us.renbenix.cyvevia.repository.project.ProjectMirroredRepository
import java.io.File

public class ProjectMigrationScript(
    public val mirroredRepository: ProjectMirroredRepository,
    public val manageRepository: ProjectManageRepository
) : MigrationScript{

    /**
     * These codes are the source and target versions reported by getFromVersion and getToVersion.
     */
    private val v060Code = ProjectVersion.V060.code
    private val v070Code = ProjectVersion.V070.code
    private val moshi = Moshi.Builder().build()
    private val lockProvider: Mutex = Mutex()
    /**
     * Entries are added on first use of a path and never removed.
     */
    private val mutexesByPath = mutableMapOf<String, Mutex>()

    override suspend fun execute(rootPath: String): Int {
        // A null snapshot from the repository is reported as -1.
        return manageRepository.getProjectSnapshot(rootPath) ?: -1
    }

    public suspend fun migrateProject(project: Map<String, Any?>, root: File): Boolean {
        val layerJsonAdapter = moshi.adapter(Map::class.java)
        val guid = project["guid"] as? String ?: return false
        val projectRoot = File(root.path, guid)
        if (!projectRoot.exists()) return false
        // This takes the first entry named exactly "layer". A missing entry stops the migration
        // with false.
        val filePath = projectRoot.listFiles()?.firstOrNull {
            it.name.equals("layer")
        }?: return false
        val content = readProjectJson(filePath) ?: return false
        val layerData = layerJsonAdapter.fromJson(content) ?: return false
        // If there is no transform map, the method returns false and nothing is written.
        val transform = layerData["transform"] as? MutableMap<String, Any?> ?: return false
        // Moves "transform.blur" to the top level as "blur.degree"
        val updatedMap = layerData.toMutableMap().apply {
            (transform["blur"] as? Map<String, Number>)?.let {
                // The whole blur map becomes the value of degree, so transform {"blur":{"x":2}}
                // becomes top-level blur {"degree":{"x":2}}.
                put("blur", mapOf("degree" to it))
                transform.remove("blur")
                put("transform", transform)
            }
        }
        val newJson = layerJsonAdapter.toJson(updatedMap)
        return writeProjectJson(filePath, newJson)
    }

    override fun getFromVersion(): Int {
        return v060Code
    }

    override fun getToVersion(): Int {
        return v070Code
    }

    override suspend fun rollback(rootPath: String) {
        // Each early return leaves the version info unchanged.
        val projectRoot = mirroredRepository.getMirroredProject(rootPath) ?: return
        val validatedRoot = verifyTracks(projectRoot, rootPath)?: return
        if (!mirroredRepository.mirrorFile(validatedRoot, rootPath)) return
        // This runs only after the mirror reports success.
        manageRepository.updateProjectVersionInfo(rootPath, ProjectVersion.V070)
    }

    // Looks up the lock for a path; an unknown path gets a new mutex that is stored and shared
    private suspend fun lockFor(path: String): Mutex {
        lockProvider.lock()
        return try {
            // Callers with the same path get the same mutex, so their reads and writes do not
            // overlap.
            mutexesByPath.getOrPut(path) { Mutex() }
        } finally {
            lockProvider.unlock()
        }
    }

     private suspend fun verifyTracks(projectRoot: File, rootPath: String): File? {
        // rootPath is resolved relative to the mirrored project's folder.
        val projectJson = File(projectRoot.path, rootPath).takeIf {
            it.exists()
        }?: return null
        val projectContent = readProjectJson(projectJson) ?: return null
        val projectData = moshi.adapter(Map::class.java).fromJson(projectContent)
            ?: return null
        val tracks = projectData["tracks"] as? List<*> ?: return null
        // Each track is checked in its own async block on the IO dispatcher.
        val results = tracks.map { track ->
            withContext(Dispatchers.IO) {
                async { checkLayersIntegrity(track, projectRoot) }
            }
        }.awaitAll()
        // An empty tracks list makes all() true, so the root is returned.
        return projectRoot.takeIf { results.all { allPassed -> allPassed } }
    }

     private suspend fun checkLayersIntegrity(
        track: Any?,
        root: File
    ): Boolean {
        val trackData = track as? Map<String, *> ?: return false
        val layers = trackData["layers"] as? List<*> ?: return false
        // onEach returns the list unchanged, so the result depends only on whether layers is
        // non-empty.
        val items = layers.onEach {
            (it as? Map<String, Any?>)?.get("order") as? Int ?: return@onEach
        }
        return items.isNotEmpty()
    }

    private suspend fun readProjectJson(project: File): String? {
        val lock = lockFor(project.absolutePath)
        return lock.withLock {
            try {
                project.inputStream().bufferedReader().use {
                    // Every BOM character is removed, and empty text becomes null.
                    it.readText().replace("\uFEFF", "")
                }.takeIf {
                    it.isNotEmpty()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    private suspend fun writeProjectJson(project: File, json: String): Boolean {
        val lock = lockFor(project.absolutePath)
        return lock.withLock {
            try {
                // The file is overwritten. Any exception is printed and reported as false.
                project.writer().buffered().use {
                    it.write(json)
                }
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }


}
