/*
 * Converts MediaFormat to and from JSON with Moshi. fromJson reads keys in any order into nullable
 * locals, then builds the object. It throws if a required key is absent, or earlier if a required
 * key holds an explicit JSON null. Four adapters cover all ten properties because fields of the
 * same type share one. toJson writes the keys in the same order as the options list.
 */
package us.cyvevia.video.preparation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MediaFormatJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MediaFormat>() {
    /**
     * Each position here is the branch number in fromJson's when, so inserting or reordering a
     * name means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "filename",
            "nb_streams",
            "nb_programs",
            "format_name",
            "format_long_name",
            "start_time",
            "duration",
            "size",
            "bit_rate",
            "probe_score",
        )

    /**
     * Also used for format_name. For a JSON null it returns null, which the caller then turns into
     * an unexpectedNull error.
     */
    private val fileNameAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "fileName",
        )

    /**
     * A primitive Int adapter shared by nb_streams and nb_programs.
     */
    private val nbStreamsAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "nbStreams",
        )

    /**
     * Uses the same String type as fileNameAdapter but is typed nullable. It serves all five
     * optional string properties and keeps null.
     */
    private val formatLongNameAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "formatLongName",
        )

    /**
     * A boxed Int, so probe_score can be null or absent.
     */
    private val probeScoreAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "probeScore",
        )

    override fun fromJson(reader: JsonReader): MediaFormat {
        // Every local starts as null, meaning "not yet seen", so the final construction can detect
        // required keys that never appeared.
        var fileName: String? = null
        var nbStreams: Int? = null
        var nbPrograms: Int? = null
        var formatName: String? = null
        var formatLongName: String? = null
        var startTime: String? = null
        var duration: String? = null
        var size: String? = null
        var bitRate: String? = null
        var probeScore: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For a required field, a JSON null throws JsonDataException through
                // Util.unexpectedNull, naming both the property and its JSON key.
                0 ->
                    fileName =
                        fileNameAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("fileName", "filename", reader)

                1 ->
                    nbStreams =
                        nbStreamsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("nbStreams", "nb_streams", reader)

                // nb_programs reuses the nb_streams Int adapter because both are non-null Ints.
                2 ->
                    nbPrograms =
                        nbStreamsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("nbPrograms", "nb_programs", reader)

                // format_name reuses the filename adapter, and the null check is the same.
                3 ->
                    formatName =
                        fileNameAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("formatName", "format_name", reader)

                // An optional field that is null or absent leaves its property null. A repeated
                // key keeps its last value.
                4 -> formatLongName = formatLongNameAdapter.fromJson(reader)
                5 -> startTime = formatLongNameAdapter.fromJson(reader)
                6 -> duration = formatLongNameAdapter.fromJson(reader)
                7 -> size = formatLongNameAdapter.fromJson(reader)
                8 -> bitRate = formatLongNameAdapter.fromJson(reader)
                9 -> probeScore = probeScoreAdapter.fromJson(reader)
                -1 -> {
                    // selectName gave -1 for an unknown key, so its name and value are skipped and
                    // extra probe fields don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // This closes the object so the reader sits past it for any enclosing parse.
        reader.endObject()
        // Named arguments are evaluated in the order written. For example, JSON holding only
        // filename passes the fileName check and then fails with missingProperty on nb_streams.
        return MediaFormat(
            fileName = fileName ?: throw Util.missingProperty("fileName", "filename", reader),
            nbStreams = nbStreams ?: throw Util.missingProperty("nbStreams", "nb_streams", reader),
            nbPrograms = nbPrograms ?: throw Util.missingProperty("nbPrograms", "nb_programs", reader),
            formatName = formatName ?: throw Util.missingProperty("formatName", "format_name", reader),
            formatLongName = formatLongName,
            startTime = startTime,
            duration = duration,
            size = size,
            bitRate = bitRate,
            probeScore = probeScore,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: MediaFormat?,
    ) {
        // A null MediaFormat is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filename")
        fileNameAdapter.toJson(writer, value_.fileName)
        writer.name("nb_streams")
        nbStreamsAdapter.toJson(writer, value_.nbStreams)
        writer.name("nb_programs")
        nbStreamsAdapter.toJson(writer, value_.nbPrograms)
        writer.name("format_name")
        fileNameAdapter.toJson(writer, value_.formatName)
        writer.name("format_long_name")
        // Null optional values go through the null-safe String adapter. Whether the key then
        // appears depends on the writer's serializeNulls setting.
        formatLongNameAdapter.toJson(writer, value_.formatLongName)
        writer.name("start_time")
        formatLongNameAdapter.toJson(writer, value_.startTime)
        writer.name("duration")
        formatLongNameAdapter.toJson(writer, value_.duration)
        writer.name("size")
        formatLongNameAdapter.toJson(writer, value_.size)
        writer.name("bit_rate")
        formatLongNameAdapter.toJson(writer, value_.bitRate)
        writer.name("probe_score")
        // probe_score is written last, matching its last place in the options list.
        probeScoreAdapter.toJson(writer, value_.probeScore)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MediaFormat)"
}
