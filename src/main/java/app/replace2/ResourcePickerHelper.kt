/*
 * Turns a picked File or Uri into a ResourcePickerResult.Media, reusing media the explorer already
 * holds and preparing it otherwise. startPicking writes mode, typeFilter and tag, then on the IO
 * dispatcher tries resolveMediaPair and falls back to prepareMedia. During preparation, the
 * PreparationListenerAdapter reads those fields back to vet the media. Either route yields a list
 * of ids and a brief, and a missing or empty result ends the pick with null.
 */
package app.replace2

import ai.cyvevia.video.album.ResourcePickerViewModel
import ai.cyvevia.video.album.model.ResourcePickerResult
import android.net.Uri
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.replace.PickerRequest
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.cyvevia.video.model.MediaBrief
import us.cyvevia.video.preparation.MediaPreparation
import us.cyvevia.video.preparation.MediaVersion
import us.renbenix.cyvevia.repository.project.ProjectMediaMappingSnapshotRepository

class ResourcePickerHelper(
    mediaExplorer: MediaExplorer,
    mediaPlanner: MediaPreparation,
    projectMediaMappingSnapshotRepository: ProjectMediaMappingSnapshotRepository
) {

    private val explorer = mediaExplorer
    private val preparation = mediaPlanner
    private val mappingRepository = projectMediaMappingSnapshotRepository
    /**
     * Read by the adapter for presets and validation; startPicking always resets it to PERSISTENT.
     */
    var mode = ResourcePickerViewModel.Mode.PERSISTENT
    /**
     * Checked in createException; null lets any media type through.
     */
    var typeFilter: PickerRequest? = null
    /**
     * Key for the project mapping snapshot; null skips the mapping and leaves only the V181
     * fallback.
     */
    var tag:String? = null
    companion object {
        /**
         * Handed to every ImagePreset the adapter builds.
         */
        val imageExtensions = setOf("mjpeg", "png", "bmp", "gif", "tiff")

        /**
         * The album page's pick of one photo or video through [prefs]: the trimmed range goes in
         * as offset and duration, the kept audio as explain, the project id as the mapping tag.
         */
        suspend fun startPicking(
            prefs: ResourcePickerHelper,
            materialUri: Uri,
            onProgress: (Int) -> Unit,
            onMediaInfo: (Exception) -> Unit,
            videoStartTimeMs: Long,
            videoDurationMs: Long,
            muteAudio: Boolean,
            projectId: String?
        ): ResourcePickerResult.Media? = prefs.startPicking(
            materialUri, 0, onMediaInfo, onProgress, videoStartTimeMs, videoDurationMs, !muteAudio, projectId
        )
    }

    /**
     * A Uri yields its path component, which can be null, and callers turn that into a null
     * result. Any other type throws.
     */
    fun pathOf(media: Any) = when (media){
        is File->media.path
        is Uri->media.path
        else->throw IllegalArgumentException("Unsupported Media File Type")
    }

    // Uses the frames of already prepared media; without a project mapping only V181 media fall back to the default frames.
    private suspend fun resolveMediaPair(media:Any): Pair<List<String>, MediaBrief>? {
        val path = pathOf(media)?:return null

        val resources = explorer.listFiles(path)
        if (resources.isNullOrEmpty()) return null
        val brief = explorer.loadMetadata(path) ?: return null
        // Takes the first snapshot pair whose first element equals the path and uses its second
        // element as the mapping.
        val mapping = tag?.let { mappingRepository.getMappingSnapshot(it).firstOrNull { it.first == path }?.second }
        // A mapping whose lookup gives null also falls through to the V181 test. For example, with
        // no tag and a listing whose last entry is the V181 code, the ids are fetched with a null
        // mapping.
        val output = mapping?.let {explorer.getMediaIds(path, it)}
            ?: if (resources.last() == MediaVersion.V181.code) explorer.getMediaIds(path, null) else null
        // Null or empty ids return null, so startPicking prepares the media instead.
        if(output.isNullOrEmpty()) return null
        return Pair(output, brief)
    }

    private suspend fun prepareMedia(media: Any, onPrepared: PreparationProgressListener): Pair<List<String>, MediaBrief>? {
        val path = pathOf(media)?:return null
        try {
            val listener = PreparationListenerAdapter(onPrepared, this)
            // A null brief from preparation ends with null and saves nothing.
            val brief = when (media) {
                is File -> preparation.prepareVideo(media, listener)
                is Uri -> preparation.prepareUri(media, listener)
                else -> throw IllegalArgumentException("Unsupported Media File Type")
            } ?: return null
            // The prepared brief is saved under the path and its effective entries are prepared by
            // id. The original brief, not the effective one, is returned with the saved ids.
            val output = explorer.saveMedia(path, brief)
            preparation.prepareAll(brief.effective.map { it.id })
            return Pair(output, brief.original)
        } catch (e: Exception) {
            throw e
        }
    }

    // Reuses already prepared media when possible, otherwise prepares it first.
    suspend fun startPicking(
        media: Any,
        filterType: Int,
        onError: ((Exception) -> Unit)? = null,
        onProgress: ((Int) -> Unit)? = null,
        startTime: Long? = null,
        endTime: Long? = null,
        isPersistent: Boolean = false,
        tag: String? = null
    ): ResourcePickerResult.Media? {
        // These fields are written before any work, since the adapter reads them during
        // preparation.
        mode = ResourcePickerViewModel.Mode.PERSISTENT
        typeFilter = PickerRequest(filterType)
        this.tag = tag
        return withContext(Dispatchers.IO) {
            val (resourcesAtTime, brief) = resolveMediaPair(media)
                ?: try {
                    // The listener records an error and rethrows it; the catch below hands it to onError once.
                    prepareMedia(media, PreparationProgressListener(null, onProgress))
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the coroutine stays cancelled instead of
                    // becoming an onError call.
                    throw e
                } catch (e: Exception) {
                    // Any other failure is reported once and the pick returns null.
                    onError?.invoke(e)
                    null
                } ?: return@withContext null
            // Saved ids from preparation can be empty, and such a result ends as null.
            if (resourcesAtTime.isEmpty()) return@withContext null
            val path = pathOf(media) ?: return@withContext null
            // startTime, endTime and isPersistent are passed through unchanged from the caller.
            ResourcePickerResult.Media(
                path,
                brief,
                resourcesAtTime,
                startTime,
                endTime,
                isPersistent
            )
        }
    }
}
