package ai.cyvevia.video.editor.interpolation

import ai.cyvevia.video.editor.BasePlayerViewModel

import android.graphics.Bitmap

import app.gl.VideoSpecification
import log.AppLogger
import app.player2.PlayController
import app.render2.VideoFrameProvider
import timing.framesToSeconds

import dagger.hilt.android.lifecycle.HiltViewModel

import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import android.util.Size
import app.cyvevia.action.LoadingDialog

@HiltViewModel
class PlayViewModel @Inject constructor(controller: PlayController) :
    BasePlayerViewModel(controller) {
    @Volatile
    var interpolator: VideoFrameProvider? = null

    /**
     * Offsets every index passed to loadFrame, e.g. baseIndex 10 and i 3 render frame 13.
     */
    var baseIndex: Int = 0

    @Volatile
    var videoSpec: VideoSpecification? = null

    val bitmapCache = ConcurrentHashMap<Int, Bitmap>()

    /** Draws the current frame again (after the source or spec changed). */
    fun refreshPreview() = enqueueFrame(getCurrentFrame())

    /**
     * The running export's frame source: each frame the exporter asks for goes to it, and it hands
     * that frame's pixels to the encoder through UnityNativeBridge. Null: the player draws frames.
     */
    @Volatile
    var exportFrameHandler: ((Int) -> Unit)? = null

    override fun requestNextFrame(frame: Int, isPlaying: Boolean) {
        val handler = exportFrameHandler
        if (handler != null) handler(frame) else super.requestNextFrame(frame, isPlaying)
    }

    /** An export's result is the saved output (the export was started as one), not a preview. */
    val isExportResult: Boolean get() = isExporting

    public override fun onCleared() {
        // Held on this instance so the release does not overlap other blocks that lock this
        // instance.
        synchronized(this) {
            interpolator?.release()
        }
        // Recycled bitmaps cannot be drawn, so the cache is emptied and never hands one out.
        recycleBitmaps()
        super.onCleared()
    }

    fun recycleBitmaps() {
        bitmapCache.values.forEach { it.recycle() }
        bitmapCache.clear()
    }

    fun loadFrame(i: Int): ByteBuffer? {
        // A missing spec is logged and yields null instead of throwing.
        val spec = videoSpec ?: run {
            AppLogger.instance().recordException(
                IllegalArgumentException("videoSpecification must NOT be null")
            )
            return null
        }
        val index = i + baseIndex
        val t = framesToSeconds(index, spec.fps).toDouble()

        // Blocks the calling thread until the pixels are read back.
        return runBlocking(EmptyCoroutineContext, RenderFrameLambda(this, t, spec))
    }

    /**
     * The interpolate button's run while no result is selected: [model] fills the marked frames from
     * this player's frames, with its progress on [dialog]; then the dialog closes and the clip is
     * exported at its own size (the export's result becomes the selected media, see
     * InterpolationStatusCollector). A failed run is reported on the model's failure flow instead.
     */
    suspend fun exportFrames(dialog: LoadingDialog, model: InterpolationViewModel) {
        val spec = videoSpec
        val made = spec != null && try {
            model.renderInterpolatedFrames(spec.videoFrameCount, spec.videoWidth, spec.videoHeight, ::getRecordingTime) {
                dialog.progress = it
            }
            true
        } catch (e: IllegalStateException) {
            model.failure.tryEmit(e)
            false
        }
        withContext(Dispatchers.Main) { dialog.dismiss() }
        if (!made || spec == null) return
        setExportSize(Size(spec.videoWidth, spec.videoHeight))
        // Each frame comes from the made frames where there is one, else from the source; a frame
        // that is in neither ends the export.
        exportFrameHandler = { frame ->
            viewModelScope.launch(Dispatchers.IO) {
                model.loadPreviewFrame(frame, spec.videoFrameCount, ::getRecordingTime) { cancelExport() }
            }
        }
        exportVideo()
    }
}
