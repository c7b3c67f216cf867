/*
 * Migrates a native project's stored files between two project versions, re-preparing the audio
 * linked to layer videos whose frame rate differs from the project's. rollback first stores the
 * project fps in a shared field. checkTracks then parses the mirrored project's track list and
 * checks every track concurrently through needsLayerMigration. The mirror is written and the new
 * version recorded only when every check passes. Reads go through readFileContent, which locks per
 * absolute path, while the shared mutex guards both the path-to-lock map and mediaPaths.
 */
package migration

import ai.cyvevia.video.migrationmanager.MigrationScript
import app.editor.ProjectMutex
import app.media.info.AudioPreset
import app.timeline2.NativeProject
import com.renbenix.cyvevia.model.ProjectVersion
import com.renbenix.cyvevia.model.domain.ProjectType
import com.squareup.moshi.Moshi
import coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.cyvevia.video.model.MediaBrief
import us.cyvevia.video.preparation.MediaPreparation
import us.cyvevia.video.preparation.MediaVersion
import us.renbenix.cyvevia.repository.project.ProjectManageRepository
import us.renbenix.cyvevia.repository.project.ProjectMirroredRepository
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

class ProjectMigration(
    private val projectMirroredRepository: ProjectMirroredRepository,
    private val projectManageRepository: ProjectManageRepository,
    private val mediaExplorer: MediaExplorer,
    private val mediaPreparation: MediaPreparation,
) : MigrationScript {

    private val minProjectVersion = ProjectVersion.V080.code
    private val targetProjectVersion = ProjectVersion.V100.code

    private val moshi = Moshi.Builder().build()

    private val mutex = ProjectMutex()

    /**
     * 每个文件对应一个[Mutex]对象
     */
    private val mutexesByPath = mutableMapOf<String, Mutex>()

    /**
     * Maps an audio media id to the id of its exported resource, so audio linked from several
     * tracks is prepared only once per run.
     */
    private val mediaPaths = mutableMapOf<String, String>()
    /**
     * rollback overwrites this from the project config before any track is checked, because
     * needsLayerMigration reads it to compute the speed ratio.
     */
    private var fps: Int = 30

    override fun getFromVersion(): Int {
        return minProjectVersion
    }

    /**
     * Returns the repository's snapshot value for the script, or -1 when there is none.
     */
    override suspend fun execute(script: String): Int {
        return projectManageRepository.getProjectSnapshot(script) ?: -1
    }

    override fun getToVersion(): Int {
        return targetProjectVersion
    }

    override suspend fun rollback(script: String) {
        // Each early return (no mirror, non-native project, a failed track check or a failed
        // mirror write) leaves the version untouched, so the version is raised only after the
        // mirror is written.
        val projectMirror = projectMirroredRepository.getMirroredProject(script) ?: return
        val project = projectManageRepository.createProjectByType(script, ProjectType.NATIVE)
        if (project !is NativeProject) return
        fps = project.config.fps.value

        val checkedTracks = checkTracks(projectMirror, script) ?: return
        val mirrored = projectMirroredRepository.mirrorFile(checkedTracks, script)
        if (!mirrored) return

        projectManageRepository.updateProjectVersionInfo(script, ProjectVersion.V100)
    }

    /**
     * 获取对应文件的同步锁
     * @param path 文件路径
     */
    private suspend fun getMutexFor(path: String): Mutex {
        mutex.withLock {
            // Creating and storing the lock while holding the shared mutex stops two coroutines
            // reading the same path from getting different locks.
            return mutexesByPath.getOrPut(path) { ProjectMutex() }
        }
    }

    private suspend fun checkTracks(
        root: File,
        script: String,
    ): File? {
        val file = File(root.path, script)
        if (!file.exists()) return null
        val content = readFileContent(file) ?: return null
        // Moshi's untyped map adapter yields JSON numbers as Double, which is why
        // needsLayerMigration casts the type through Double.
        val checker = moshi.adapter(Map::class.java).fromJson(content) as Map<String, Any?>? ?: return null
        val tracks = checker["tracks"] as? List<*> ?: return null
        val ret = mutableListOf<Deferred<Boolean>>()
        for (track in tracks) {
            // Each track is checked in parallel on Dispatchers.Default, and a track entry that is
            // not a JSON object counts as passing.
            ret += CoroutineLauncher.asyncOn(
                {
                    (track as? Map<String, Any?>)?.let { needsLayerMigration(it, root) } ?: true
                },
                Dispatchers.Default,
            )
        }
        // A single false result makes this return null, which stops rollback; an empty track list
        // passes, since all over no results is true.
        return root.takeIf { CoroutineLauncher.awaitResults(ret).all { it } }
    }

    private suspend fun readFileContent(file: File): String? {
        val mutex = getMutexFor(file.absolutePath)
        mutex.withLock {
            try {
                FileInputStream(file).use { fis ->
                    val mark = "\ufeff"
                    BufferedReader(InputStreamReader(fis, Charsets.UTF_8), 8192).use { reader ->
                        var content = reader.readText()
                        // Removes every U+FEFF character, not only a leading byte order mark; an
                        // empty result falls through to null.
                        content = content.replace(mark, "")
                        if (!content.isNullOrEmpty()) {
                            return content
                        }
                    }
                }
            } catch (e: Exception) {
                // Open, read and decode errors are printed and reported as null instead of being
                // thrown.
                e.printStackTrace()
            }
        }
        return null
    }

    companion object {
        val requiredMediaVersion = MediaVersion.V100X.code

        internal suspend fun ProjectMigration.needsLayerMigration(
            map: Map<String, Any?>,
            root: File,
        ): Boolean {
            // A missing or non-numeric type becomes -1; only type 2 goes through the checks below,
            // and every other track passes.
            val type = (map.getOrDefault("type", -1) as? Double)?.toInt() ?: -1
            if (type != 2) return true

            // Each false return from here on fails the whole check. The layer is read from
            // root/guid/layer, and its content field holds a second JSON document stored as a
            // string.
            val guid = map["guid"] as? String ?: return false
            val layerFile = File(root.path, guid)
            if (!layerFile.exists()) return false

            val layerChecker = layerFile.listFiles()?.firstOrNull { it.name == "layer" } ?: return false
            // read layer content
            val layerContent = readFileContent(layerChecker) ?: return false
            val layerMap = moshi.adapter(Map::class.java)
                .fromJson(layerContent) as Map<String, Any?>? ?: return false
            val innerString =
                layerMap["content"] as? String ?: return false
            val inner =
                moshi.adapter(Map::class.java).fromJson(innerString) as Map<String, Any?>?
                    ?: return false

            // video description
            val videoDescription =
                inner["videoDescription"] as? MutableMap<String, Any?> ?: return false
            val mediaId = videoDescription["mediaId"] as? String ?: return false
            // Unknown media passes, and so does media whose version (the pair's second element)
            // already reaches requiredMediaVersion.
            val mediaVersion = mediaExplorer.resolveMediaKey(mediaId) ?: return true
            if (requiredMediaVersion <= mediaVersion.second) return true
            // check media asset
            val videoBrief = mediaExplorer.getMediaBrief(mediaId) as? MediaBrief.VideoBrief ?: return false
            // A video with no linked audio has nothing to re-prepare, so it passes.
            val audioBrief = mediaExplorer.getLinkedMediaBrief(mediaId) as? MediaBrief.AudioBrief ?: return true
            // mediaPaths is read, prepared for and written under the shared mutex.
            mutex.withLock {
            val ids = mediaPaths[audioBrief.id]
            // Another track has already exported this audio, so it is not prepared twice.
            if (ids != null) return true

            // The ratio is project fps over the video frame rate, so 30 over 60 gives 0.5; it is
            // rounded to two decimals, so 30 over 29.97 counts as 1.0.
            val speed = util.MathUtils.roundSpeed(
                fps.toDouble() / videoBrief.frameRate.toDouble()
            )

            // When the frame rates match after rounding, the audio is left as is.
            if (speed == 1.0) return true
            val path = mediaExplorer.getAuxiliaryPath(audioBrief.id) ?: return true
            // The audio is prepared at the inverse of the ratio, so a 30 fps project with 60 fps
            // video gives a ratio of 0.5 and a preset speed of 2.0.
            val entity =
                mediaPreparation.prepareWithPreset(
                    inFile = File(path),
                    audioPreset = AudioPreset(speed = 1.0 / speed),
                ) ?: return false
            // Only the first effective resource is exported and recorded, but every effective id
            // is passed to prepareAll.
            val resources = entity.effective.firstOrNull() ?: return false
            mediaExplorer.exportMedia(audioBrief.id, resources, requiredMediaVersion)
            mediaPaths[audioBrief.id] = resources.id
            mediaPreparation.prepareAll(entity.effective.map { it.id })
            return true
            }
        }
    }
}
