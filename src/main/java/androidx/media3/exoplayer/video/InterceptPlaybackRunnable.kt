/*
 * Turns the scroll offset of a thumbnail strip into a playback window. It takes the start from
 * where the first visible frame sits against the intercept margin, clamps the window to the video,
 * stores it on the pop view, seeks, resumes, and schedules a stop.
 */
package androidx.media3.exoplayer.video

import ai.cyvevia.video.album.view.VideoInterceptPopView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics

/*
 * Runnable posted by the intercept view ([kind] is 1; media3's own event dispatcher runs its
 * callback, 0, itself): it seeks the intercept view's player to the time of the first visible frame and plays
 * the intercepted span.
 */
class InterceptPlaybackRunnable : Runnable {
    /**
     * The shown constructor always sets this to 1, and run() handles any value in its else branch.
     */
    @JvmField val kind: Int
    @JvmField val spanDuration: Long
    @JvmField val popView: Any
    @JvmField val frameList: Any?

    constructor(spanDuration: Long, popView: VideoInterceptPopView, frameList: RecyclerView) {
        kind = 1
        this.spanDuration = spanDuration
        this.popView = popView
        this.frameList = frameList
    }

    override fun run() {
        when (kind) {
            else -> {
                val view = popView as VideoInterceptPopView
                val recyclerView = frameList as RecyclerView
                // This is the number of milliseconds per thumbnail: spanDuration 3000, item size
                // 100 and view width 600 give 500.
                val timePerItem = spanDuration.toFloat() * view.videoFrameItemSize / view.interceptViewWidth
                val interceptViewMargin = view.interceptViewMargin
                val firstVisiblePosition =
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val firstVisibleView =
                    (recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(firstVisiblePosition)
                val firstVisibleX = firstVisibleView?.x ?: 0.0f
                // Continuing the example, margin 50 and first visible item 4 at x -30 give
                // ((50+30)/100+4)*500 = 2400 ms, so endTime is 5400.
                var startTime =
                    (((interceptViewMargin - firstVisibleX) / view.videoFrameItemSize + firstVisiblePosition) * timePerItem).toLong()
                // If item 0 is scrolled to the right of the margin, the formula goes negative.
                if (startTime < 0L) {
                    startTime = 0L
                }
                var endTime = spanDuration + startTime
                val duration = view.player.duration
                // Near the end of the video the window is cut short, so the span played is shorter
                // than spanDuration.
                if (endTime > duration) {
                    endTime = duration
                }
                view.startTime = startTime
                view.endTime = endTime
                // A failed seek is only reported; resuming the intercept and scheduling the stop
                // still run.
                if (!view.player.seekTo(startTime)) {
                    FirebaseCrashlytics.getInstance()
                        .recordException(Exception("ExoPlayer seek failed, please refer to the log for details"))
                }
                view.resumeIntercept()
                val playSpan = endTime - startTime
                // postDelayed counts in milliseconds, so the times above are used as ms;
                // stopRunnable ends the span when playSpan has passed.
                view.binding.vvVideo.postDelayed(view.stopRunnable, playSpan)
                view.startIntercept(playSpan)
            }
        }
    }
}
