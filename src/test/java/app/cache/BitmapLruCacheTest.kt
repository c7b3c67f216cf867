/*
 * Puts two 100x100 frames into a BitmapLruCache with a 60,000-byte budget and checks that the
 * older frame is evicted.
 */
package app.cache

import android.graphics.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import video.frame.VideoFrame

/** Extracted frames are cached by bitmap bytes, so a full budget evicts the oldest frame. */
@RunWith(RobolectricTestRunner::class)
class BitmapLruCacheTest {
    @Test
    fun evictsOldestFrameWhenByteBudgetIsExceeded() {
        // An ARGB_8888 frame is 100×100×4 = 40,000 bytes. Two frames make 80,000, which is over
        // budget, so a@0 goes and size() reports the 40,000 left.
        val cache = BitmapLruCache(60_000)
        fun frame(t: Long) = VideoFrame(t, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
        cache.put("a@0", frame(0))
        cache.put("a@1", frame(1))
        assertNull(cache.get("a@0"))
        assertNotNull(cache.get("a@1"))
        assertEquals(40_000, cache.size())
    }
}
