/*
 * Holds one bitmap together with its Long timestamp, timeUs.
 */
package video.frame

import android.graphics.Bitmap

data class VideoFrame(val timeUs: Long, val bitmap: Bitmap)
