/*
 * Converts MediaFrame to and from a JSON object by hand, one key at a time. fromJson walks the
 * object once. It matches each name against the options table by index and sends the value to one
 * of two shared adapters, one for strings and one for boxed Ints, then builds the frame from
 * whatever it saw. toJson writes the same 22 keys back in the table's order. The constructor uses
 * the Moshi instance only to fetch the two child adapters once, and they are reused on every call.
 */
package us.cyvevia.video.preparation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MediaFrameJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaFrame>() {

    /**
     * selectName returns positions in this table, so the order must match the when branches in
     * fromJson: index 3 is pkt_pts_time and 21 is chroma_location. Inserting a key shifts every
     * later branch. Options pre-encodes the names so matching does not build a String.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "media_type", "stream_index", "key_frame", "pkt_pts_time", "pkt_dts_time", 
        "best_effort_timestamp", "best_effort_timestamp_time", "pkt_duration", 
        "pkt_duration_time", "pkt_pos", "pkt_size", "width", "height", "pix_fmt", 
        "sample_aspect_ratio", "pict_type", "coded_picture_number", 
        "display_picture_number", "interlaced_frame", "top_field_first", 
        "repeat_pict", "chroma_location"
    )

    /**
     * Serves every String? property. Moshi's built-in String adapter comes back wrapped to accept
     * null, so a JSON null reads as null instead of throwing.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mediaType")
    /**
     * Asks for the boxed Integer class so the value can be null, and this one adapter covers all
     * Int? keys. A number with a fraction, or one outside the Int range, fails the read with
     * Moshi's data exception.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "streamIndex")

    /**
     * Produces "GeneratedJsonAdapter(MediaFrame)". The capacity of 32 equals its length: 21
     * characters of prefix, 10 for the name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("MediaFrame").append(')')
    }

    /**
     * Every local starts null and is set only when its key appears, so keys absent from the input
     * end up as null properties. If a key repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): MediaFrame {
        var mediaType: String? = null
        var streamIndex: Int? = null
        var keyFrame: Int? = null
        var pktPtsTime: String? = null
        var pktDtsTime: String? = null
        var bestEffortTimestamp: Int? = null
        var bestEffortTimestampTime: String? = null
        var pktDuration: Int? = null
        var pktDurationTime: String? = null
        var pktPos: String? = null
        var pktSize: String? = null
        var width: Int? = null
        var height: Int? = null
        var pixFmt: String? = null
        var sampleAspectRatio: String? = null
        var pictType: String? = null
        var codedPictureNumber: Int? = null
        var displayPictureNumber: Int? = null
        var interlacedFrame: Int? = null
        var topFieldFirst: Int? = null
        var repeatPict: Int? = null
        var chromaLocation: String? = null
        
        // Requires the reader to sit on an object start, so a top-level JSON null or array throws
        // here. Wrapping this adapter with nullSafe() covers the null case.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the table index of the name and consumes it. For an unknown name
            // it returns -1 and does not consume it.
            when (reader.selectName(options)) {
                0 -> mediaType = stringAdapter.fromJson(reader)
                1 -> streamIndex = nullableIntAdapter.fromJson(reader)
                2 -> keyFrame = nullableIntAdapter.fromJson(reader)
                3 -> pktPtsTime = stringAdapter.fromJson(reader)
                4 -> pktDtsTime = stringAdapter.fromJson(reader)
                5 -> bestEffortTimestamp = nullableIntAdapter.fromJson(reader)
                6 -> bestEffortTimestampTime = stringAdapter.fromJson(reader)
                7 -> pktDuration = nullableIntAdapter.fromJson(reader)
                8 -> pktDurationTime = stringAdapter.fromJson(reader)
                9 -> pktPos = stringAdapter.fromJson(reader)
                10 -> pktSize = stringAdapter.fromJson(reader)
                11 -> width = nullableIntAdapter.fromJson(reader)
                12 -> height = nullableIntAdapter.fromJson(reader)
                13 -> pixFmt = stringAdapter.fromJson(reader)
                14 -> sampleAspectRatio = stringAdapter.fromJson(reader)
                15 -> pictType = stringAdapter.fromJson(reader)
                16 -> codedPictureNumber = nullableIntAdapter.fromJson(reader)
                17 -> displayPictureNumber = nullableIntAdapter.fromJson(reader)
                18 -> interlacedFrame = nullableIntAdapter.fromJson(reader)
                19 -> topFieldFirst = nullableIntAdapter.fromJson(reader)
                20 -> repeatPict = nullableIntAdapter.fromJson(reader)
                21 -> chromaLocation = stringAdapter.fromJson(reader)
                -1 -> {
                    // After -1 the unknown name is still pending, so skipName must run before
                    // skipValue. skipValue then discards the whole value, nested objects included,
                    // which keeps the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Checks that the object is closed and moves past it, leaving the caller's reader just
        // after this frame.
        reader.endObject()
        return MediaFrame(
            mediaType = mediaType,
            streamIndex = streamIndex,
            keyFrame = keyFrame,
            pktPtsTime = pktPtsTime,
            pktDtsTime = pktDtsTime,
            bestEffortTimestamp = bestEffortTimestamp,
            bestEffortTimestampTime = bestEffortTimestampTime,
            pktDuration = pktDuration,
            pktDurationTime = pktDurationTime,
            pktPos = pktPos,
            pktSize = pktSize,
            width = width,
            height = height,
            pixFmt = pixFmt,
            sampleAspectRatio = sampleAspectRatio,
            pictType = pictType,
            codedPictureNumber = codedPictureNumber,
            displayPictureNumber = displayPictureNumber,
            interlacedFrame = interlacedFrame,
            topFieldFirst = topFieldFirst,
            repeatPict = repeatPict,
            chromaLocation = chromaLocation
        )
    }

    /**
     * The signature allows a null MediaFrame, but this method rejects it rather than writing it;
     * wrap the adapter with nullSafe() to emit null. Keys go out in options order. By default
     * Moshi's writer drops a name whose value is null, so null properties vanish from the output
     * unless serializeNulls is on.
     */
    override fun toJson(writer: JsonWriter, value_: MediaFrame?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("media_type")
        stringAdapter.toJson(writer, value_.mediaType)
        writer.name("stream_index")
        nullableIntAdapter.toJson(writer, value_.streamIndex)
        writer.name("key_frame")
        nullableIntAdapter.toJson(writer, value_.keyFrame)
        writer.name("pkt_pts_time")
        stringAdapter.toJson(writer, value_.pktPtsTime)
        writer.name("pkt_dts_time")
        stringAdapter.toJson(writer, value_.pktDtsTime)
        writer.name("best_effort_timestamp")
        nullableIntAdapter.toJson(writer, value_.bestEffortTimestamp)
        writer.name("best_effort_timestamp_time")
        stringAdapter.toJson(writer, value_.bestEffortTimestampTime)
        writer.name("pkt_duration")
        nullableIntAdapter.toJson(writer, value_.pktDuration)
        writer.name("pkt_duration_time")
        stringAdapter.toJson(writer, value_.pktDurationTime)
        writer.name("pkt_pos")
        stringAdapter.toJson(writer, value_.pktPos)
        writer.name("pkt_size")
        stringAdapter.toJson(writer, value_.pktSize)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.name("pix_fmt")
        stringAdapter.toJson(writer, value_.pixFmt)
        writer.name("sample_aspect_ratio")
        stringAdapter.toJson(writer, value_.sampleAspectRatio)
        writer.name("pict_type")
        stringAdapter.toJson(writer, value_.pictType)
        writer.name("coded_picture_number")
        nullableIntAdapter.toJson(writer, value_.codedPictureNumber)
        writer.name("display_picture_number")
        nullableIntAdapter.toJson(writer, value_.displayPictureNumber)
        writer.name("interlaced_frame")
        nullableIntAdapter.toJson(writer, value_.interlacedFrame)
        writer.name("top_field_first")
        nullableIntAdapter.toJson(writer, value_.topFieldFirst)
        writer.name("repeat_pict")
        nullableIntAdapter.toJson(writer, value_.repeatPict)
        writer.name("chroma_location")
        stringAdapter.toJson(writer, value_.chromaLocation)
        writer.endObject()
    }
}
