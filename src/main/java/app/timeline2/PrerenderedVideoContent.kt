/*
 * Stores a prerendered video's duration, frame rate, frame size and id as a JSON string property
 * named PrerenderedVideo. A Moshi adapter serializes these fields on construction and parses them
 * back on demand. withValue rebuilds a new instance from a replacement string, and videoInfo
 * decodes the current value.
 */
package app.timeline2

import com.renbenix.cyvevia.model.domain.PreRenderVideoInfo
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import com.renbenix.cyvevia.model.domain.VideoFrameSize
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class PrerenderedVideoContent(duration: Float, frameRate: Float, frameSize: VideoFrameSize, videoID: String) :
    StaticProperty("PrerenderedVideo", StringPropertyValue(videoInfoJson(duration, frameRate, frameSize, videoID)), PropertyValueType.STRING) {
    override fun withValue(value: PropertyValue?): StaticProperty {
        // A null value, or JSON that parses to null, leaves this instance unchanged rather than
        // clearing it.
        val stringValue = value as StringPropertyValue? ?: return this
        val info = Moshi.Builder().build().adapter(PreRenderVideoInfo::class.java).fromJson(stringValue.text)
            ?: return this
        return PrerenderedVideoContent(info.duration, info.frameRate, info.frameSize, info.videoID)
    }

    val videoInfo: PreRenderVideoInfo?
        get() = runCatching {
            // Any failure, whether from the cast or from malformed JSON, yields null instead of
            // throwing.
            videoInfoAdapter.fromJson((value as StringPropertyValue).text)
        }.getOrNull()

    companion object {
        // Matches the property name passed to StaticProperty above.
        const val NAME = "PrerenderedVideo"
        @JvmField
        val videoInfoAdapter: JsonAdapter<PreRenderVideoInfo> = Moshi.Builder().build().adapter(PreRenderVideoInfo::class.java)

        // Serializes the video info, falling back to a hand-built JSON string if the adapter fails
        private fun videoInfoJson(duration: Float, frameRate: Float, frameSize: VideoFrameSize, videoID: String): String {
            return try {
                videoInfoAdapter.toJson(PreRenderVideoInfo(duration, frameRate, frameSize, videoID))
            } catch (e: Exception) {
                "{\"duration\":$duration, \"frameRate\":$frameRate, \"frameSize\":{\"x\": ${frameSize.x}, \"y\": ${frameSize.y}}, \"videoID\":\"$videoID\"}"
            }
        }
    }
}
