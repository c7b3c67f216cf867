/*
 * Reads presets stored as JSON files in the preset resource folder and downloads missing ones. The
 * version field picks the Moshi adapter that parses a file, and the oldest format is converted to
 * PresetData. loadPreset reads the file first; otherwise it runs one lazy download job per id on a
 * private IO scope, tracked in jobs, and reads the file again afterwards to decide success.
 */
package preset

import cyvevia.json.NumberJsonAdapter
import app.preset.convert.PresetConverter
import coroutine.CoroutineLauncher
import coroutine.ScopeFactory
import com.dormelia.cyvevia.datasource.remote.downloader.RemoteDownloader
import com.renbenix.cyvevia.util.di.ResourceFolderProvider
import com.squareup.moshi.Moshi
import okio.buffer
import okio.source
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers.IO as IoDispatcher
import us.renbenix.cyvevia.repository.preset.PresetVersion
import us.renbenix.cyvevia.repository.preset.model.PresetData
import us.renbenix.cyvevia.repository.preset.model.v1.V1PresetData
import app.util2.AppUtils
import org.json.JSONObject
import java.io.File
import java.nio.charset.Charset
import java.util.concurrent.ConcurrentHashMap

class PresetLoader(
    private val resourceFolders: ResourceFolderProvider,
    private val downloader: RemoteDownloader
) {

    private val scope = ScopeFactory.create(
        IoDispatcher + CoroutineLauncher.newJob()
    )

    private val directory = resourceFolders.getFolder(
        ResourceFolderProvider.ResourceType.Preset
    )

    /**
     * Built on first use, since only files in the oldest format need it.
     */
    private val v1Adapter = AppUtils.createSynchronizedLazy {
        Moshi.Builder().build().adapter(V1PresetData::class.java)
    }

    private val adapter = (
        Moshi.Builder().apply {
            add(NumberJsonAdapter(19))
            add(NumberJsonAdapter(18))
            add(NumberJsonAdapter(20))
            add(NumberJsonAdapter(17))
        }
    ).build().adapter(PresetData::class.java)

    /**
     * Holds at most one registered download job per preset id; each job removes its entry when it
     * completes.
     */
    internal val jobs = ConcurrentHashMap<String, Job>()

    /** The stored preset with this id, or null when its file is missing or unreadable. */
    fun readPresetJson(id: String): PresetData? {
        val presetFile = File(directory, id)
        if (!presetFile.exists()) return null
        val jsonBuffer = presetFile.source().buffer()
        // Stays -1 when the text is not valid JSON, which falls through to the null branch below.
        var version: Int = -1
        try {
            // A file without a version field is treated as the oldest format.
            version = JSONObject(jsonBuffer.readString(Charset.defaultCharset()))
                .optInt("version", PresetVersion.IMMEMORIAL.code)
        } catch (ignored: Exception) {
        } finally {
            jsonBuffer.close()
        }
        // The file is opened a second time because the first buffer was read to its end.
        return presetFile.source().buffer().use { source ->
            try {
                when (version) {
                    PresetVersion.IMMEMORIAL.code -> {
                        (v1Adapter.value.fromJson(source) as V1PresetData?)
                            ?.run(PresetConverter::convert)
                    }
                    // Both of these versions share the one adapter.
                    PresetVersion.V170.code, PresetVersion.V180.code -> {
                        adapter.fromJson(source) as PresetData?
                    }
                    else -> null
                }
            } catch (ignored: Exception) {
                null
            }
        }?.copy(id)
    }

    suspend fun loadPreset(id: String, url: String): Result<PresetData> {
        val presetData = CoroutineLauncher.runInContext({ readPresetJson(id) }, IoDispatcher)
        if (presetData != null) {
            return Result.success(
                value = presetData
            )
        }

        // Only one download per preset id runs at a time; other callers wait for it.
        jobs[id]?.join() ?: run {
            // Started lazily, so the job only runs once it is registered and joined. If another
            // caller registered first, this job is never started and the caller waits on that one
            // instead.
            CoroutineLauncher.launchJob(
                scope,
                start = CoroutineStart.LAZY
            ) {
                try {
                    // A download that ended since this caller looked left a readable file: it stays.
                    if (readPresetJson(id) != null) return@launchJob
                    // Reaching here means the file is absent or unreadable, so any leftover is
                    // removed before downloading.
                    File(directory, id).delete()
                    val flow = downloader.downloadResourceInto(
                        directory,
                        url,
                        id
                    ) ?: return@launchJob
                    // Suspends until the download flow emits its first value.
                    flow.first()
                } catch (error: Exception) {
                }
            }.apply {
                invokeOnCompletion {
                    // Clearing the entry lets a later call start a fresh download.
                    jobs.remove(id)
                }
            }.also { job ->
                if (jobs.putIfAbsent(id, job) == null) {
                    job.join()
                } else {
                    jobs[id]?.join()
                }
            }
        }

        // Download errors are swallowed above, so the result rests only on whether the file can
        // now be read.
        return CoroutineLauncher.runInContext({ readPresetJson(id) }, IoDispatcher)?.run {
            Result.success(this)
        } ?: Result.failure(
            exception = Exception()
        )
    }
}
