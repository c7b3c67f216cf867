/*
 * Draws a row of video thumbnail frames into a layer's rectangle on a canvas. bindLayer resolves
 * the media path and either passes a cached timestamp list to prepareFrames or starts a load in
 * the view's lifecycle scope. prepareFrames works out the frame times to draw and starts one
 * background frame fetch. unbindLayer stores the horizontal offset, first index and count of
 * visible frames, which C reads to place one bitmap per column slot. Until frameTimes and
 * sourceUri are set, C draws only a placeholder or nothing.
 */
package app.editor.layer

import ai.cyvevia.video.editor.trackpanel2.viewmodel.BaseTrackSelector
import com.google.common.reflect.L as LayerViewModel
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackResourceFetcher
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.dispatch2.CaseDispatcher1
import app.timeline2.VideoContent
import app.cyvevia.convert.findClosestValue
import app.editor.measure.RadixChecker
import com.google.common.reflect.L
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import log.AppLogger

class LayerFrameRenderer(
    val viewModel: LayerViewModel,
    val resourceFetcher: TrackResourceFetcher,
    val parentView: View,
    selector: BaseTrackSelector?
) : L(selector) {

    /**
     * Reused as each frame's destination, so no rectangle is allocated per frame while drawing.
     */
    val tempRect = RectF()
    /**
     * Initialised without locking, so it relies on being reached from a single thread.
     */
    val paintLazy by lazy(LazyThreadSafetyMode.NONE) { Paint() }

    var frameTimes: List<Long>? = null
    var sourceUri: Uri? = null
    /**
     * Stays true once set, so later prepareFrames calls on this renderer update the times but
     * never start a second fetch.
     */
    var frameFetchStarted = false
    var visibleFrameCount = 0
    var startOffset = 0f
    /**
     * Starts at -1 with a count of 0, so the draw loop runs zero times until unbindLayer sets real
     * values.
     */
    var firstFrameIndex = -1

    override fun C(canvas: Canvas) {
        val placeholderColor = J().placeholder
        // A placeholder colour fills the whole rect and skips frame drawing entirely.
        if (placeholderColor != null) {
            paintLazy.color = placeholderColor
            canvas.drawRect(J().drawRect, paintLazy)
            return
        }

        val uri = sourceUri ?: return
        if (!J().isVisible) return
        val times = frameTimes ?: return
        val pxPerCols = RadixChecker.layerScale(J().drawLayerType)
        // Example: first index 3 and count 4 give indices 3 to 6, and the loop also stops at the
        // end of times.
        val endIndex = firstFrameIndex + visibleFrameCount

        var i = firstFrameIndex
        while (i < endIndex && i < times.size) {
            var frame = resourceFetcher.getVideoFrame(uri, times[i], true) {}
            // When the frame for this time is missing, the frame for the last time is tried
            // instead.
            if (frame == null) {
                frame = resourceFetcher.getVideoFrame(uri, times.lastOrNull() ?: 0L, true) {}
            }
            if (frame == null) {
                // Fills the rect with paintLazy's current colour, which may be a colour set
                // earlier, and stops drawing further columns.
                canvas.drawRect(J().drawRect, paintLazy)
                break
            }

            tempRect.set(J().drawRect)
            // Example: startOffset -10, 50 px per column and slot 2 give left 90 and right
            // min(140, drawRect.right).
            val left = startOffset + (i - firstFrameIndex) * pxPerCols
            tempRect.left = left
            tempRect.right = kotlin.math.min(left + pxPerCols, J().drawRect.right)

            val bitmapWidth = frame.width
            val bitmapHeight = frame.height
            // Width proportion of the rect vs a full frame.
            val layerScale = tempRect.width() / pxPerCols
            canvas.drawBitmap(
                frame,
                viewModel.getLayerBounds(layerScale, bitmapWidth, bitmapHeight),
                tempRect,
                null
            )
            i++
        }
    }


    fun prepareFrames(layerItem: LayerItem, videoFrameTimes: List<Long>?, uri: Uri) {
        // Content that is not video is ignored.
        val videoContent = (layerItem.content as? VideoContent) ?: return

        val frameCount = layerItem.frameCount
        val algoScaleFactor = RadixChecker.layerScale(layerItem.drawLayerType)
        val idealFrameTimes = viewModel.buildLayers(videoContent, frameCount, algoScaleFactor)

        // An empty result is recorded and returns early, leaving the previous frameTimes and uri
        // in place.
        if (idealFrameTimes.isEmpty()) {
            AppLogger.crashlytics.recordException(
                IllegalArgumentException("calculatedFrameTimes is empty, video: $videoContent, itemFrameCount: ${layerItem.frameCount}")
            )
            return
        }

        // With known video times, each ideal time is mapped through findClosestValue, and the
        // fetch list keeps only the video times between the first and last mapped values. Without
        // video times, both lists are the ideal times.
        val (normalizedIdeal, snappedFrameTimes) = if (!videoFrameTimes.isNullOrEmpty()) {
            val normalizedIdeal = idealFrameTimes.map { idealTime ->
                findClosestValue(videoFrameTimes, idealTime)
            }
            val snapped = videoFrameTimes.filter {
                it in normalizedIdeal.first()..normalizedIdeal.last()
            }
            normalizedIdeal to snapped
        } else {
            idealFrameTimes to idealFrameTimes
        }

        frameTimes = normalizedIdeal
        sourceUri = uri

        if (!frameFetchStarted) {
            frameFetchStarted = true
            // Falls back to 0 when no times remain after filtering.
            val lastFrame = snappedFrameTimes.lastOrNull() ?: 0L
            val callback = CaseDispatcher1(snappedFrameTimes, this, uri, 1)
            resourceFetcher.getVideoFrame(uri, lastFrame, false) { callback(it) }
        }
    }

    override fun bindLayer(layerItem: LayerItem) {
        val item = layerItem
        this.c = item
        // Returns when the content has no name or the path does not resolve, although c has
        // already been assigned.
        val outputPath = item.content?.name?.let {
            resourceFetcher.resolveMediaPath(it)
        } ?: return
        val uri = Uri.parse(outputPath)
        val cachedFrameTimes = resourceFetcher.getCachedList(outputPath) as List<Long>?
        if (!cachedFrameTimes.isNullOrEmpty()) {
            prepareFrames(item, cachedFrameTimes, uri)
            return
        }
        // Without a lifecycle owner on the view tree, nothing is loaded.
        val lifecycleScope = parentView.findViewTreeLifecycleOwner()?.lifecycleScope ?: return
        // lifecycleScope cancels this coroutine when that lifecycle is destroyed.
        lifecycleScope.launch { LoadLayersAction(this@LayerFrameRenderer, outputPath, item, uri).run(this) }
    }

    override fun unbindLayer(layerItem: LayerItem) {
        this.c = layerItem
        val drawRect = layerItem.drawRect
        val computeSnap = viewModel.computeSnap(
            drawRect,
            RadixChecker.layerScale(layerItem.drawLayerType)
        )
        // The triple is read as pixel offset, first visible index and visible count.
        startOffset = computeSnap.first.toFloat()
        firstFrameIndex = computeSnap.second.toInt()
        visibleFrameCount = computeSnap.third.toInt()
    }
}
