/*
 * Drives a thumbnail strip with synthetic touch events and checks the positions its frame state
 * ends with. strip() builds a measured, laid-out view on an album page with a fresh
 * FrameThumbnailState. drag() sends a down and a move but no up, so each gesture is still open
 * when the asserts read minPosition, maxPosition and framePadding.
 */
package ai.cyvevia.video.album.view

import ai.cyvevia.video.album.AlbumActivity
import ai.cyvevia.video.album.FrameThumbnailState
import com.google.firebase.FirebaseApp
import org.robolectric.Robolectric
import ai.cyvevia.video.editor.trackpanel.videoframe.FrameRetrieverManager
import android.view.MotionEvent
import android.view.View.MeasureSpec
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoThumbnailGestureViewTest {
    /**
     * A dynamic proxy whose every method returns null, so the frame state has a retriever without
     * decoding any frames.
     */
    private val frames = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(FrameRetrieverManager::class.java)
    ) { _, _, _ -> null } as FrameRetrieverManager

    // At density 1 the tiles are 40 px and the handles 16 px: a 400 px strip snaps to 9 tiles, 392 px.
    // A Hilt view: it lives in the album page, whose view component gives it its frame state.
    private fun strip() = VideoThumbnailGestureView(albumPage()).apply {
        viewModel = FrameThumbnailState(frames)
        measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(60, MeasureSpec.EXACTLY))
        layout(0, 0, measuredWidth, measuredHeight)
    }

    private fun albumPage(): AlbumActivity {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        // get() returns the activity without driving its lifecycle.
        return Robolectric.buildActivity(AlbumActivity::class.java).get()
    }

    private fun drag(view: VideoThumbnailGestureView, from: Float, to: Float) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 10f, 0))
        view.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, to, 10f, 0))
    }

    @Test
    fun leftHandleDragMovesTheStartAndThePlayhead() {
        val view = strip()
        assertEquals(392, view.measuredWidth)
        // The right handle rests at the strip's width less one handle: 392 - 16 = 376.
        assertEquals(376f, view.viewModel.maxPosition)
        drag(view, 5f, 105f)
        assertEquals(100f, view.viewModel.minPosition)
        // The playhead sits one handle past the new start: 100 + 16 = 116.
        assertEquals(116f, view.viewModel.framePadding)
    }

    /** A drag the parent takes over (cancelled, no up) leaves the playhead to playback again. */
    @Test
    fun playbackMovesThePlayheadAfterACancelledDrag() {
        val view = strip()
        drag(view, 5f, 105f)
        view.onTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_CANCEL, 105f, 10f, 0))
        view.setPlayProgress(0.5f)
        // 196, not the 116 the drag left, shows that progress places the playhead again.
        assertEquals(196f, view.viewModel.framePadding)
    }

    @Test
    fun limitedSelectionKeepsItsSpanAtTheRightEnd() {
        val view = strip()
        view.limitEnabled = true
        view.viewModel.lastUpdateTime = 5000
        view.viewModel.durationMs = 20000
        // A drag far past the end: the right edge stops at 376, and the start follows it to stay
        // 106 px back.
        drag(view, 5f, 1005f)
        assertEquals(376f, view.viewModel.maxPosition)
        assertEquals(270f, view.viewModel.minPosition)
    }
}
