/*
 * Reads and writes MediaInformation in the same way MediaFrameJsonAdapter handles a frame, but its
 * values are nested. Each of the three keys goes to an adapter that Moshi builds for the list or
 * object type, so one fromJson call parses a whole document down to each frame.
 */
package us.cyvevia.video.preparation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MediaInformationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaInformation>() {

    /**
     * The index order is 0 frames, 1 streams, 2 format, and it must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "frames", "streams", "format"
    )

    /**
     * Types.newParameterizedType supplies the List<MediaFrame> type that Moshi needs, because
     * List::class.java has no element type. Moshi's list adapter then reads each element with
     * MediaFrame's adapter.
     */
    private val nullableListOfMediaFrameAdapter: JsonAdapter<List<MediaFrame>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MediaFrame::class.java), emptySet(), "frames")

    private val nullableListOfMediaStreamAdapter: JsonAdapter<List<MediaStream>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MediaStream::class.java), emptySet(), "streams")

    private val nullableMediaFormatAdapter: JsonAdapter<MediaFormat?> =
        moshi.adapter(MediaFormat::class.java, emptySet(), "format")

    /**
     * The capacity of 38 is the exact length of the result: 21 characters of prefix, 16 for the
     * name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("MediaInformation").append(')')
    }

    /**
     * A missing key leaves its part null, while an empty JSON array yields an empty list rather
     * than null.
     */
    override fun fromJson(reader: JsonReader): MediaInformation {
        var frames: List<MediaFrame>? = null
        var streams: List<MediaStream>? = null
        var format: MediaFormat? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> frames = nullableListOfMediaFrameAdapter.fromJson(reader)
                1 -> streams = nullableListOfMediaStreamAdapter.fromJson(reader)
                2 -> format = nullableMediaFormatAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MediaInformation(
            frames = frames,
            streams = streams,
            format = format
        )
    }

    override fun toJson(writer: JsonWriter, value_: MediaInformation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("frames")
        nullableListOfMediaFrameAdapter.toJson(writer, value_.frames)
        writer.name("streams")
        nullableListOfMediaStreamAdapter.toJson(writer, value_.streams)
        writer.name("format")
        nullableMediaFormatAdapter.toJson(writer, value_.format)
        writer.endObject()
    }
}
