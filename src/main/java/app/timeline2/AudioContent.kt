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

    /** The id of the audio media this content plays; empty when the content has none. */
    val audioId: String get() = id.orEmpty()

    /** The same content with its audio media replaced (e.g. by a speed-changed copy). */
    fun copy(audioInfo: AudioInfo = this.audioInfo, offset: Int = this.offset, resourceId: String = this.resourceId, audioId: String): AudioContent =
        copy(audioInfo = audioInfo, offset = offset, resourceId = resourceId, id = audioId)

    override fun getName(): String {
        return resourceId
    }

    override fun getThumbnail(maxWidth: Int, maxHeight: Int): SizeProperty {
        return computeFittedSize(maxWidth, maxHeight)
    }
}
