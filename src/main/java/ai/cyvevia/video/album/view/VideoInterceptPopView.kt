/*
 * Shows a pop-up for picking a stretch of a video: a player on top, and below it a horizontal
 * strip of frames under a mask whose edges follow the strip's visible items. show loads the media
 * into the injected player, installs a scroll listener and fills the strip with frames extracted
 * off the main thread, then waits for layout before placing the mask. Playback runs through
 * playingState: stopIntercept, pauseIntercept, resumeIntercept and taps on the player write it,
 * and a collector started in onFinishInflate turns each change into play or pause and sets whether
 * the play icon is shown. Scrolling stops playback and pauses animator, and when scrolling settles
 * an InterceptPlaybackRunnable is posted. The player is released when the view leaves the window.
 */
package ai.cyvevia.video.album.view

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.PopViewVideoInterceptBinding
import ai.cyvevia.video.qrscan.view.LayoutChangeListener
import ai.cyvevia.video.editor.trackpanel.panel.decoration.SimpleSpaceItemDecoration
import ai.cyvevia.video.editor.trackpanel.videoframe.FrameRetrieverManager
import android.animation.ValueAnimator
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.video.InterceptPlaybackRunnable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.uiwidgetModule.player.CyveviaPlayerView
import com.renbenix.cyvevia.uiwidgetModule.player.CyveviaVideoPlayer
import com.renbenix.cyvevia.util.extensions.ContextUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.ceil

@AndroidEntryPoint
class VideoInterceptPopView @Inject constructor(context: Context, attrs: AttributeSet?) :
    Hilt_VideoInterceptPopView(context, attrs) {

    companion object {
        const val DEFAULT_STATE = 0
        // Code sent to onVideoInterceptCallBack when the close button is tapped
        const val CLOSE_CODE = -1
    }
    /**
     * Invoked only by the close button in this class, always with CLOSE_CODE.
     */
    var onVideoInterceptCallBack: ((Int) -> Unit)? = null

    var videoUri: Uri? = null

    /**
     * show resets startTime to 0 and sets endTime to the resource duration times 1000, a span the
     * code below treats as milliseconds.
     */
    var startTime: Long = 0L
    var endTime: Long = 0L
    var lastTime: Long = 0L
    /**
     * Nothing in this class assigns it, so every call on it here is null-safe and does nothing
     * while it is null.
     */
    var animator: ValueAnimator? = null

    @Inject
    lateinit var player: CyveviaVideoPlayer

    // The frame extraction of the track panel, for the strip's frames
    @Inject
    lateinit var frameManager: FrameRetrieverManager
    /**
     * When playingState turns true while this is set, the collector clears the flag and skips
     * play() once, leaving the player as it is.
     */
    internal var paused = false
    // Set once playback has moved past 0, when the player view is revealed
    internal var hasStarted = false
    private val screenWidth = ContextUtils.getScreenSize(context).width
    /**
     * As a StateFlow it emits only on change, so writing the value it already holds does not run
     * the collector.
     */
    internal val playingState = MutableStateFlow(false)

    val binding =
        PopViewVideoInterceptBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.pop_view_video_intercept, this, true),
        )
    val adapter = VideoInterceptAdapter()

    val videoFrameItemSize =
        context.resources.getDimensionPixelSize(R.dimen.video_intercept_item_size)

    internal val contentWidth =
        screenWidth +
            (ContextUtils.dpToPx(40) + videoFrameItemSize) +
            ContextUtils.dpToPx(42) +
            ContextUtils.dpToPx(70)

    internal var maskDefaultWidth: Float = 30F

    /**
     * Floors to a whole number of items: with screenWidth 1080, dpToPx(64) giving 192 and items of
     * 100 px, 888 / 100 = 8 items, so 800 px.
     */
    val interceptViewWidth: Int =
        (screenWidth - ContextUtils.dpToPx(64)) / videoFrameItemSize * videoFrameItemSize

    /**
     * Centres the strip: with those numbers, (1080 - 800) / 2 = 140 px on each side.
     */
    val interceptViewMargin: Int = (screenWidth - interceptViewWidth) / 2

    /**
     * Halts playback and the animator and drops any queued stop or resume; the false state makes
     * the collector show the play icon and pause once more.
     */
    fun stopIntercept() {
        player.pause()
        binding.vvVideo.removeCallbacks(stopRunnable)
        binding.vvVideo.removeCallbacks(resumeRunnable)
        playingState.value = false
        animator?.pause()
    }

    /**
     * The player pauses but the state stays true, so the icon stays hidden and resumeRunnable
     * calls resumeIntercept after 1000 ms; when the state is already true, no collector run
     * removes that queued resume.
     */
    fun pauseIntercept() {
        player.pause()
        playingState.value = true
        binding.vvVideo.postDelayed(resumeRunnable, 1000)
    }

    /**
     * startIntercept(0) after stopIntercept resumes the animator where it paused;
     * startIntercept(5000) restarts it over 5000 ms, and a negative duration is ignored.
     */
    fun startIntercept(duration: Long) {
        if (duration < 0L) return
        if (animator?.isPaused == true && duration == 0L) {
            animator?.resume()
        } else {
            animator?.setDuration(duration)
            animator?.start()
        }
    }

    /**
     * play() is called only when the player is idle; the true state then lets the collector hide
     * the icon.
     */
    fun resumeIntercept() {
        if (!player.isPlaying()) player.play()
        playingState.value = true
    }

    /**
     * Opens the cut of [resource]: its media plays from the start over the slot's duration. The
     * strip holds the clip's frames over its whole length, one an item, an item standing for the
     * slot's duration times the item size over [interceptViewWidth], as InterceptPlaybackRunnable reads a scroll back
     * into the start; the mask's edges follow the strip once it is laid out.
     */
    fun show(resource: app.replace.ReplaceResourceUI) {
        // A resource without a uri leaves the view and its state unchanged.
        val uri = resource.resourceUri ?: return
        videoUri = uri
        startTime = 0L
        endTime = (resource.duration * 1000).toLong()
        visibility = View.VISIBLE
        player.setMediaUri(uri)
        playingState.value = true
        // A cut opened again follows its own slot and clip only.
        binding.rvVideoFrame.clearOnScrollListeners()
        // The listener keeps endTime as its start time and passes it to each
        // InterceptPlaybackRunnable it posts.
        binding.rvVideoFrame.addOnScrollListener(VideoInterceptScrollListener(this, endTime))
        // With endTime 8000, items of 100 px and interceptViewWidth 800, each item stands for 1000
        // ms, so the visible strip spans exactly the slot.
        val itemMs = endTime.toFloat() * videoFrameItemSize / interceptViewWidth
        // If no lifecycle owner is found, the strip is not refilled, though the player has already
        // been started.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            val frames = withContext(Dispatchers.IO) {
                // Without a retriever the clip length is 0, no times are built and the strip ends
                // up empty.
                val clipMs = frameManager.getRetriever(uri)?.durationMs ?: 0L
                // The retriever takes microseconds.
                val times = List(ceil(clipMs / itemMs).toInt()) { (it * itemMs * 1000).toLong() }
                frameManager.extractFrameList(uri, times, Size(videoFrameItemSize, videoFrameItemSize))
            }
            // Failed extractions come back null and are dropped, so the strip can hold fewer items
            // than requested; the list is replaced, not appended, when show runs again.
            adapter.bitmaps.clear()
            adapter.bitmaps.addAll(frames.filterNotNull())
            adapter.notifyDataSetChanged()
            // Mask edges, play head start and its animator, once the strip is laid out.
            val observer = binding.rvVideoFrame.viewTreeObserver
            observer.addOnGlobalLayoutListener(LayoutChangeListener(binding.rvVideoFrame, observer, this@VideoInterceptPopView, 2))
        }
    }

    /**
     * Removed from vvVideo by stopIntercept and whenever the collector sees true.
     */
    internal val stopRunnable = Runnable {
        stopIntercept()
    }

    internal val resumeRunnable = Runnable {
        resumeIntercept()
    }

    /**
     * The mask's left edge comes from the first visible item: at position 0 it is that view's x,
     * so 140 before any scroll with the margin above.
     */
    fun getMaskViewStartEdge(): Float {
        val findFirstVisibleItemPosition =
            (binding.rvVideoFrame.layoutManager as LinearLayoutManager)
                .findFirstVisibleItemPosition()
        val findViewByPosition =
            (binding.rvVideoFrame.layoutManager as LinearLayoutManager).findViewByPosition(
                findFirstVisibleItemPosition,
            )

        // NO_POSITION (-1) also lands here and falls back to interceptViewMargin; a later first
        // item at x -30 gives -30 minus 12 dp.
        return if (findFirstVisibleItemPosition <= 0) {
            findViewByPosition?.x ?: interceptViewMargin.toFloat()
        } else {
            (findViewByPosition?.x ?: 0F) - ContextUtils.dpToPxFloat(12)
        }
    }

    /**
     * The mask's right edge comes from the right side of the last visible item's view.
     */
    fun getMaskViewEndEdge(): Float {
        val findLastVisibleItemPosition =
            (binding.rvVideoFrame.layoutManager as LinearLayoutManager)
                .findLastVisibleItemPosition()
        val findViewByPosition =
            (binding.rvVideoFrame.layoutManager as LinearLayoutManager).findViewByPosition(
                findLastVisibleItemPosition,
            )

        val right =
            (findViewByPosition?.x ?: 0F) + (findViewByPosition?.width?.toFloat() ?: 0F)

        // With no view, right is 0 and the edge falls back to the screen width; only the list's
        // last item ends exactly at its right side, earlier ones get 12 dp more.
        return if (right > 0) {
            if (findLastVisibleItemPosition ==
                (binding.rvVideoFrame.layoutManager as LinearLayoutManager).itemCount - 1
            ) {
                right
            } else {
                right + ContextUtils.dpToPx(12)
            }
        } else {
            screenWidth.toFloat()
        }
    }

    /**
     * The player view leaves its parent and the player is released, both before super.
     */
    override fun onDetachedFromWindow() {
        findViewById<CyveviaPlayerView>(R.id.vvVideo)?.let { playerView ->
            (playerView.parent as? ViewGroup)?.removeView(playerView)
        }
        player.release()
        super.onDetachedFromWindow()
    }

    /**
     * The collector is deferred with post because the view tree's lifecycle owner can be found
     * only once this view is attached.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        with(binding) {
            with(rvVideoFrame) {
                adapter = this@VideoInterceptPopView.adapter
                layoutManager =
                    LinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false)
                // interceptViewMargin goes in as the first and third margin, the same inset the
                // mask's start edge falls back to.
                addItemDecoration(
                    SimpleSpaceItemDecoration(
                        0,
                        0,
                        0,
                        margins = arrayOf(interceptViewMargin, 0, interceptViewMargin, 0),
                    ),
                )
            }
            // From here on the injected player renders into vvVideo.
            player.setPlayerView(vvVideo)
            ivClose.setOnClickListener {
                onVideoInterceptCallBack?.invoke(CLOSE_CODE)
            }
            // Local and captured by the click lambda, so the debounce state lives as long as that
            // listener.
            var lastClickTime = 0L
            vvVideo.setOnClickListener {
                // ignore repeated taps in quick succession
                val now = System.currentTimeMillis()
                // Measured from the last accepted tap, since dropped taps never update
                // lastClickTime.
                if (now - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                    return@setOnClickListener
                }
                lastClickTime = now
                if (playingState.value) {
                    // A tap pauses until the next tap, so no resume stays queued.
                    player.pause()
                    vvVideo.removeCallbacks(resumeRunnable)
                    playingState.value = false
                } else {
                    // Plays if needed and flips the state to true, which hides the icon.
                    resumeIntercept()
                }
            }
            // consumes taps on the mask so they don't reach the views below
            vMask.setOnClickListener { }

            // This collector starts once this view is attached and its lifecycle owner is found.
            // It is cancelled with that owner's scope.
            this@VideoInterceptPopView.post {
            this@VideoInterceptPopView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                // True clears both queued runnables, hides the icon and plays unless paused takes
                // this emission; false shows the icon and pauses.
                playingState.collect {
                    if (it) {
                        vvVideo.removeCallbacks(stopRunnable)
                        vvVideo.removeCallbacks(resumeRunnable)
                        ivPlay.visibility = View.GONE
                        if (paused) {
                            paused = false
                        } else {
                            player.play()
                        }
                    } else {
                        ivPlay.visibility = View.VISIBLE
                        player.pause()
                    }
                }
            }
            }
        }
    }

    /**
     * show installs a fresh one on each call, after clearing the old ones, so only the current
     * slot's endTime drives playback.
     */
    private class VideoInterceptScrollListener(
        private val popView: VideoInterceptPopView,
        private val startTime: Long,
    ) : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // When scrolling settles, InterceptPlaybackRunnable is posted with the start time. Any other scroll state
            // stops playback and pauses the animator.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                popView.binding.rvVideoFrame.post(InterceptPlaybackRunnable(startTime, popView, recyclerView))
            } else {
                popView.stopIntercept()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only horizontal movement moves the mask, and both edges are read again from the
            // items now visible.
            if (dx != 0) {
                popView.binding.vIntercept.startEdge = popView.getMaskViewStartEdge()
                popView.binding.vIntercept.endEdge = popView.getMaskViewEndEdge()
            }
        }
    }
}
