/*
 * Turns a URI handed over by the picker into a ResourcePickerResult, choosing the work by the
 * request type held in status: type 6 imports a font, type 9 loads a cube filter, and any other
 * type, including a null status, prepares media and saves it. Each outcome is published through
 * resultState, as Failure on error or SuccessState on success, and successful results are also
 * kept in lastResult. Font, filter and busy failures also reach the optional PreparationListener
 * through onError. loadMedia reads back media already stored at a path instead of preparing it
 * again.
 */
package ai.cyvevia.video.album

import ai.cyvevia.video.R
import ai.cyvevia.video.album.model.ResourcePickerResult
import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import app.replace2.CubeFilterLoader
import app.replace2.EmptyResult
import app.replace2.ExtensionMismatch
import app.replace2.FilterCompletion
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.replace.PickerRequest
import us.cyvevia.video.fontexplorer.FontExplorer
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.cyvevia.video.model.EffectiveMediaEntity
import us.cyvevia.video.model.MediaBrief
import us.cyvevia.video.preparation.MediaPreparation

@HiltViewModel
class ResourcePickerViewModel @Inject constructor(
    private val mediaExplorer: MediaExplorer,
    mediaPlanner: MediaPreparation,
    private val fontExplorer: FontExplorer,
    private val filterHandler: CubeFilterLoader,
    @ApplicationContext private val context: Context
) : ViewModel() {

    companion object {
        val IMAGE_FORMATS = setOf("mjpeg", "png", "bmp", "gif", "tiff")
    }

    enum class Mode(val value: Int) {
        PERSISTENT(0),
        TEMPORARY(1);

        companion object
    }

    private val prepare = mediaPlanner

    /** The media preparation, which the picker page cancels when it goes. */
    val mediaPreparation: MediaPreparation get() = prepare
    /**
     * Starts as null, meaning no outcome yet; each call replaces it with its latest Failure or
     * SuccessState, and outside code observes it through resultFlow.
     */
    internal val resultState = MutableStateFlow<AlbumPlaceholder?>(null)
    val resultFlow = resultState.asStateFlow()
    /**
     * Its type selects the branch in prepareResource; when it is null, the media branch runs.
     */
    var status: PickerRequest? = null
    var mode: Mode = Mode.PERSISTENT
    var lastResult: ResourcePickerResult? = null
    /**
     * startPreparation only reads this flag and refuses to start while it is true; nothing in this
     * class sets it.
     */
    var busy: Boolean = false

    /**
     * This class calls onError directly for font, filter and busy failures, and hands the listener
     * to the preparation run for the other callbacks.
     */
    interface PreparationListener {
        fun onPathReady(path: String)
        fun onProgress(progress: Float)
        fun onMediaReady(brief: MediaBrief)
        fun onError(e: java.lang.Exception)
    }

    /**
     * Whether the stored media (the first version listFiles gives) is older than the version
     * MediaPreparer writes now; an empty listing counts as within the limit.
     */
    suspend fun isWithinLimit(path: String): Boolean =
        mediaExplorer.listFiles(path).firstOrNull()?.let { it < us.cyvevia.video.preparation.MediaVersion.CURRENT_VERSION } ?: true

    suspend fun prepareResource(
        uri: Uri,
        listener: PreparationListener?,
    ): ResourcePickerResult? {
        // Every failure path yields null, so only a non-null result is published as success below.
        val result = when (status?.type) {
            // font request
            6 -> fontExplorer.importFont(uri, null)?.let {
                ResourcePickerResult.Font(it)
            } ?: run {
                val e = Exception("Unable to access the font resource")
                listener?.onError(e)
                resultState.update { Failure(e) }
                null
            }

            // custom filter request
            9 -> when (val result = filterHandler.loadFilterFromUri(uri)) {
                is FilterCompletion -> result.path?.let { ResourcePickerResult.CustomFilter(result.cubeName, it) }
                is ExtensionMismatch -> {
                    val e = Exception(context.getString(R.string.str_import_cube_resource_failed))
                    listener?.onError(e)
                    resultState.update { Failure(e) }
                    null
                }
                is EmptyResult -> {
                    val e = java.lang.Exception("File resource exception")
                    listener?.onError(e)
                    resultState.update { Failure(e) }
                    null
                }
                else -> null
            }

            else -> {
                // A URI without a path returns at once, publishing neither a Failure nor a
                // success.
                val path = uri.path ?: return null
                try {
                    startPreparation(uri, listener)?.let { entity ->
                        val preview = mediaExplorer.saveMedia(path, entity)
                        // Collects the id of each effective entry into a list so that all of them
                        // are prepared after the media is saved.
                        prepare.prepareAll(arrayListOf<String>().run {
                            entity.effective.forEach {
                                add(it.id)
                            }
                            this
                        })
                        // explain is false regardless of mode.
                        ResourcePickerResult.Media(path, entity.original, preview, explain = false)
                    }
                } catch (e: kotlinx.coroutines.CancellationException) {
                    // Cancellation is rethrown so that coroutine cancellation propagates instead
                    // of being reported as a Failure.
                    throw e
                } catch (e: Exception) {
                    // Other exceptions become a Failure state, but the listener's onError is not
                    // called on this path.
                    resultState.update { Failure(e) }
                    null
                }
            }
        }
        // A failed call leaves lastResult holding the previous success.
        result?.let {
            lastResult = it
            resultState.update { _ -> SuccessState(it) }
        }
        return result
    }

    private suspend fun startPreparation(uri: Uri, listener: PreparationListener?): EffectiveMediaEntity? {
        if (busy) {
            val e = Exception("Other tasks are in progress")
            resultState.update { Failure(e) }
            listener?.onError(e)
            return null
        }
        // The wrapper gets this view model, the caller's listener and the URI, so the preparation
        // run can report back to both.
        return prepare.prepareUri(uri, PickedMediaPreparationListener(this, listener, uri))
    }

    /**
     * Returns null when the path is null, when isWithinLimit holds, when no metadata loads or when
     * no media ids are found; none of these cases publishes a Failure.
     */
    suspend fun loadMedia(uri: Uri): ResourcePickerResult.Media? {
        return uri.path?.run path@{
            if (isWithinLimit(this)) {
                return@path null
            }
            // The ids are fetched before the metadata, and an empty list makes the result null
            // even when metadata exists.
            val frames = mediaExplorer.getMediaIds(this, null)
            mediaExplorer.loadMetadata(this)?.run {
                if (frames.isNotEmpty()) {
                    ResourcePickerResult.Media(this@path, this, frames, explain = false)
                } else null
            }
        }?.let {
            lastResult = it
            resultState.update { _ -> SuccessState(it) }
            it
        }
    }

}
