package app.timeline2

import app.editor.model.AudioInfo
import com.renbenix.cyvevia.model.domain.MediaContent
import app.transform3.SizeProperty
import geometry.computeFittedSize

data class AudioContent(
    val frameCount: Int,
    val duration: Float,
    val sampleRate: Int,
    val sampleFormat: String,
    val audioInfo: AudioInfo,
    override val offset: Int,
    override val width: Int = 0,
    override val height: Int = 0,
    override val id: String?,
    val resourceId: String,
    val remoteResourceId: String? = null
) : MediaContent {
    /**
     * Audio holds no child items, so this is null rather than an empty list.
     */
    override fun getItems(): List<StaticProperty>? {
        return null
    }

    /**
     * The path is the remote resource id, so it is null until one is set.
     */
    override val path: String? get() {
        return remoteResourceId
    }

    override fun getName(): String {
        return resourceId
    }

    override fun getThumbnail(maxWidth: Int, maxHeight: Int): SizeProperty {
        return computeFittedSize(maxWidth, maxHeight)
    }
}
