/*
 * Value key for a frame: equal path and timeUs give equal keys.
 */
package app.videoframe

data class FrameCacheKey(val path: String, val timeUs: Long)
