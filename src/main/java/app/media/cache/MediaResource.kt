/*
 * Resource properties; omitted fields default to zero size and duration, one frame at rate 1, and
 * an empty sample format.
 */
package app.media.cache

import com.dormelia.cyvevia.datasource.local.media.LocalMediaDatasourceType

data class MediaResource(
    val type: LocalMediaDatasourceType,
    val width: Int = 0,
    val height: Int = 0,
    val frameCount: Int = 1,
    val frameRate: Float = 1f,
    val duration: Float = 0f,
    val sampleRate: Int = 0,
    val sampleFormat: String = "",
)
