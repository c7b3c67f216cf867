package ai.cyvevia.video.album.view.loading

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The loading's progress ring follows the progress down as well as up. */
@RunWith(RobolectricTestRunner::class)
// Real pixels need native graphics; like QrCodeReaderTest, it keeps the plain Application.
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReplaceLoadingViewTest {

    @Test
    fun aLowerProgressDrawsAShorterRing() {
        val loading = ReplaceLoadingView(RuntimeEnvironment.getApplication())
        val spec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        loading.measure(spec, spec)
        loading.layout(0, 0, 1000, 1000)
        val cover = loading.binding.coverView.apply { progressColor = Color.RED }
        // The middle of the right edge, which the ring reaches at about a third of its lap.
        fun ringAtRightEdge(progress: Int): Int {
            loading.setProgress(progress)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val bitmap = Bitmap.createBitmap(cover.width, cover.height, Bitmap.Config.ARGB_8888)
            cover.draw(Canvas(bitmap))
            return bitmap.getPixel(cover.width - 3, cover.height / 2)
        }
        assertEquals(Color.RED, ringAtRightEdge(90))
        assertNotEquals(Color.RED, ringAtRightEdge(10))
    }

    /** A loading hidden and shown again draws no ring, and its next progress grows from zero. */
    @Test
    fun aReshownLoadingStartsFromZero() {
        val loading = ReplaceLoadingView(RuntimeEnvironment.getApplication())
        val spec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        loading.measure(spec, spec)
        loading.layout(0, 0, 1000, 1000)
        val cover = loading.binding.coverView.apply { progressColor = Color.RED }
        fun ringAtRightEdge(): Int {
            val bitmap = Bitmap.createBitmap(cover.width, cover.height, Bitmap.Config.ARGB_8888)
            cover.draw(Canvas(bitmap))
            return bitmap.getPixel(cover.width - 3, cover.height / 2)
        }
        loading.setProgress(90)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(Color.RED, ringAtRightEdge())
        loading.visibility = View.GONE
        loading.visibility = View.VISIBLE
        assertNotEquals(Color.RED, ringAtRightEdge())
        // The new progress's animation starts at zero.
        loading.setProgress(40)
        assertNotEquals(Color.RED, ringAtRightEdge())
    }
}
