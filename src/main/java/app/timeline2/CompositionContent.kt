/*
 * Describes a composition layer's media, whose id and frame size come from an optional
 * pre-rendered video and fall back to defaults when it is missing.
 */
package app.timeline2

import com.renbenix.cyvevia.model.domain.MediaContent
import app.transform3.SizeProperty
import geometry.computeFittedSize

data class CompositionContent(
    val volume: Int = 100,
    val resourceId: String = "",
    override val offset: Int = 0,
    val preRenderVideo: PrerenderedVideoContent? = null,
    val remoteResourceId: String? = null
) : MediaContent {
    override fun getItems(): List<StaticProperty> {
        // The list always has exactly one entry, with an EmptyProperty placeholder when there is
        // no pre-render.
        return listOf(preRenderVideo ?: EmptyProperty("PrerenderedVideo"))
    }

    override val path: String? get() {
        return null
    }

    override fun getName(): String {
        return resourceId
    }

    override fun getThumbnail(maxWidth: Int, maxHeight: Int): SizeProperty {
        return computeFittedSize(maxWidth, maxHeight)
    }

    /**
     * Null with no pre-render; an empty string when the pre-render lacks video info or a video id.
     */
    override val id: String?
        get() = preRenderVideo?.let { it.videoInfo?.videoID ?: "" }

    /**
     * Example: a frameSize of (1920, 1080) gives width 1920 and height 1080; any missing link
     * gives 0.
     */
    override val width: Int
        get() = preRenderVideo?.videoInfo?.frameSize?.x ?: 0

    override val height: Int
        get() = preRenderVideo?.videoInfo?.frameSize?.y ?: 0
}
