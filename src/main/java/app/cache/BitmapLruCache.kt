/*
 * Caches video frames by string key and weighs each by its bitmap's byte count, so maxSize is a
 * byte budget.
 */
package app.cache

import android.util.LruCache
import video.frame.VideoFrame

class BitmapLruCache(maxSize: Int) : LruCache<String, VideoFrame>(maxSize) {

    override fun sizeOf(key: String, value: VideoFrame): Int = value.bitmap.byteCount
}
