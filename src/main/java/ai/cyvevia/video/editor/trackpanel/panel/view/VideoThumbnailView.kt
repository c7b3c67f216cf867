/*
 * Draws a strip of video frames for one layer, sampled at evenly spaced points along it.
 * loadLayerFrames resolves the layer's resource to a Uri through MediaExplorer, asks
 * FrameRetrieverManager to extract one frame per slot and records the Uri and sample times; each
 * finished extraction calls postInvalidate. onDraw reads whatever frames the manager can already
 * return through getFrame, crops each to fit a 40dp by 24dp slot and draws the slots left to
 * right. Loading runs on the main dispatcher and is cancelled on detach.
 */
package ai.cyvevia.video.editor.trackpanel.panel.view

import ai.cyvevia.video.editor.trackpanel.videoframe.FrameRetrieverManager
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.util.Size
import android.view.View
import com.renbenix.cyvevia.util.extensions.ContextUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import app.editor.model.LayerUI
import track.TrackHelper
import us.cyvevia.video.mediaexplorer.MediaExplorer

@AndroidEntryPoint
class VideoThumbnailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    Hilt_VideoThumbnailView(context, attrs, defStyle) {

    companion object {
        const val DEFAULT_INDEX = 0

        //1个选片轨道的缩略图Element的可显示宽度dp
        private const val THUMBNAIL_SHOW_WIDTH_DP = 40

        //1个选片轨道的缩略图Element的可显示高度dp
        private const val THUMBNAIL_SHOW_HEIGHT_DP = 24
    }

    @Inject
    lateinit var mediaExplorer: MediaExplorer

    @Inject
    lateinit var frameManger: FrameRetrieverManager

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val srcRect = Rect()
    private val dstRect = RectF()
    private val thumbnailWidth = ContextUtils.dpToPxFloat(THUMBNAIL_SHOW_WIDTH_DP)
    /**
     * True center-crops to a square; loadLayerFrames sets it to false, so every layer loaded that
     * way gets slot-shaped crops instead.
     */
    private var centerCrop = true
    private val thumbnailHeight = ContextUtils.dpToPx(THUMBNAIL_SHOW_HEIGHT_DP)

    /**
     * Square 40dp size passed with every extraction request; onDraw does not rely on it and crops
     * from each returned frame's own width and height.
     */
    val thumbnailSize: Size =
        Size(
            ContextUtils.dpToPx(THUMBNAIL_SHOW_WIDTH_DP),
            ContextUtils.dpToPx(THUMBNAIL_SHOW_WIDTH_DP)
        )

    private var layer: LayerUI? = null
    private var videoUri: Uri? = null
    private var frameTimes: List<Number>? = null

    /**
     * Main-thread scope whose jobs are cancelled in onDetachedFromWindow, which drops loads still in progress.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Returns without changes when trackHelper is null; when the resource or its path is missing
     * it has already stored newLayer and cleared centerCrop but keeps the previous Uri and times,
     * so onDraw keeps drawing the old frames.
     */
    fun loadLayerFrames(trackHelper: TrackHelper?, newLayer: LayerUI) {
        if (trackHelper == null) return

        layer = newLayer
        centerCrop = false
        val resource = layer?.resourceId ?: return
        val resourcePath = mediaExplorer.getResourcePath(resource) ?: return
        val uri = Uri.parse(resourcePath)

        scope.launch {
            val layerWidth = trackHelper.framesToWidth(newLayer.frameCount)
            // Slot count is the floor of layerWidth / thumbnailWidth, plus one when that leaves a
            // remainder: 130px over 40px slots gives 3, then 120 < 130 makes it 4.
            var count = (layerWidth / thumbnailWidth).toInt()
            if (count * thumbnailWidth < layerWidth) count += 1
            // Sample points split frameCount evenly with Long integer division, so the first is 0
            // and none reaches frameCount: frameCount 90 over 4 slots gives 0, 22, 45, 67. A
            // zero-width layer gives count 0 and an empty list, so no division by zero runs.
            val times = List(count) { index -> newLayer.frameCount.toLong() * index / count }
            times.forEach { time ->
                frameManger.extractFrameCallback(uri, time, thumbnailSize) { postInvalidate() }
            }
            // Uri and times are published only after every request is issued, so onDraw never sees
            // a partly built list; frames not yet available fall back or are skipped, and each
            // callback's postInvalidate redraws once one arrives.
            videoUri = uri
            frameTimes = times
            invalidate()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // cancelChildren, not cancel, leaves the scope's own Job active, so loadLayerFrames can
        // still launch after the view is attached again.
        scope.coroutineContext.cancelChildren()
    }

    override fun onDraw(canvas: Canvas) {
        val uri = videoUri ?: return
        layer ?: return
        val times = frameTimes ?: return

        // DEFAULT_INDEX is 0, so the first slot starts at x = 0.
        var left = DEFAULT_INDEX * thumbnailWidth

        for (timePoint in times) {
            var frame = frameManger.getFrame(
                uri,
                timePoint.toLong()
            )
            if (frame == null) {
                // Fall back to the last frame and keep the previous source rect
                frame = frameManger.getFrame(uri, times.last().toLong())
                if (frame == null) {
                    // A skipped slot does not advance left, so later frames shift one slot left
                    // into its place.
                    continue
                }
            } else {
                val width = frame.width
                val height = frame.height
                if (height > width) {
                    //竖图，切上下
                    if (centerCrop) {
                        val top = (height - width) / 2
                        srcRect.set(0, top, width, top + width)
                    } else {
                        // Portrait, slot-shaped crop: a full-width band whose height keeps the
                        // 40:24 slot ratio, cutHeight = thumbnailHeight * width / thumbnailWidth,
                        // which is 0.6 of width and so always fits inside a taller frame; e.g.
                        // with 40x24px slots an 80x120 frame gives cutHeight 48, top 36, source
                        // (0, 36, 80, 84).
                        val cutHeight = (thumbnailHeight / (thumbnailWidth / width)).toInt()
                        val top = (height - cutHeight) / 2
                        val cutEndWidth = width
                        srcRect.set(0, top, cutEndWidth, top + cutHeight)
                    }
                } else {
                    //横图切左右
                    if (centerCrop) {
                        val leftSrc = (width - height) / 2
                        srcRect.set(leftSrc, 0, leftSrc + height, height)
                    } else {
                        // Landscape, slot-shaped crop: an unscaled thumbnailWidth-wide window
                        // centered horizontally, with height min(thumbnailHeight, height) and top
                        // clamped at 0; e.g. with 40x24px slots a 120x90 frame gives source (40,
                        // 33, 80, 57).
                        val leftSrc = (width - thumbnailWidth.toInt()) / 2
                        var top = (height - thumbnailHeight) / 2
                        if (top < 0) top = 0
                        val cutEndWidth = min(thumbnailHeight, height)
                        srcRect.set(leftSrc, top, leftSrc + thumbnailWidth.toInt(), top + cutEndWidth)
                    }
                }
            }
            // Each slot is thumbnailWidth by thumbnailHeight, so drawBitmap scales the cropped
            // source into 40dp by 24dp.
            dstRect.set(left, 0f, left + thumbnailWidth, thumbnailHeight.toFloat())

            canvas.drawBitmap(frame, srcRect, dstRect, paint)
            left += thumbnailWidth
        }
    }
}
