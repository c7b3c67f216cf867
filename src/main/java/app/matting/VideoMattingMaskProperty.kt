/*
 * Stores a video matting mask description (duration, frame rate, frame size and layer id) as JSON
 * text in a static string property. The constructor serializes these fields through a shared Moshi
 * adapter, and a hand-built string is the fallback. withValue parses incoming JSON back into the
 * fields and builds a new property, so the stored text is always regenerated from the parsed
 * fields.
 */
package app.matting

import app.timeline2.StaticProperty
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import com.renbenix.cyvevia.model.domain.VideoFrameSize
import com.renbenix.cyvevia.model.domain.cutout.VideoDescription
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class VideoMattingMaskProperty(
    duration: Float,
    frameRate: Float,
    size: VideoFrameSize,
    layerId: String,
) : StaticProperty(
    name = NAME,
    value = StringPropertyValue(buildDescription(
        duration = duration,
        frameRate = frameRate,
        size = size,
        layerId = layerId,
    )),
    type = PropertyValueType.STRING
) {
    companion object {
        const val NAME = "VideoMattingMaskDescription"

        /**
         * Built once and reused by every constructor call.
         */
        private val adapter: JsonAdapter<VideoDescription> =
            Moshi.Builder().build().adapter(VideoDescription::class.java)

        private fun buildDescription(
            duration: Float,
            frameRate: Float,
            size: VideoFrameSize,
            layerId: String,
        ): String {
            return try {
                // For example, duration 2.5, frameRate 30 and layerId "a" serialize to JSON with
                // videoID "a" and the given frame size.
                adapter.toJson(VideoDescription(
                    duration = duration,
                    frameRate = frameRate,
                    frameSize = size,
                    videoID = layerId,
                ))
            } catch (e: Exception) {
                // Hand-built JSON when serialization fails.
                "{\"duration\":$duration, \"frameRate\":$frameRate, \"frameSize\":{\"x\": ${size.x}, \"y\": ${size.y}}, \"videoID\":\"$layerId\"}"
            }
        }
    }

    override fun withValue(newValue: PropertyValue?): StaticProperty {
        // A missing value keeps this property; a non-string value throws ClassCastException.
        val value = newValue as StringPropertyValue?
            ?: return this

        // Text that parses to JSON null also keeps this property; malformed text makes Moshi
        // throw.
        val description = Moshi.Builder().build()
            .adapter(VideoDescription::class.java)
            .fromJson(value.text)
            ?: return this

        // Feeds the parsed fields through the constructor, so buildDescription re-serializes them
        // instead of copying the input text.
        return VideoMattingMaskProperty(
            duration = description.duration,
            frameRate = description.frameRate,
            size = description.frameSize,
            layerId = description.videoID,
        )
    }
}
