/*
 * Converts MediaDisposition to and from JSON with Moshi, mapping the single attached_pic key to
 * the nullable attachedPic through a boxed Int adapter. Reading accepts keys that are unknown,
 * missing or repeated.
 */
package us.cyvevia.video.preparation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MediaDispositionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MediaDisposition>() {
    /**
     * Index 0 here is branch 0 in fromJson's when, so the two must stay aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("attached_pic")

    /**
     * The boxed Int type is what allows a JSON null to come back as null instead of failing.
     */
    private val attachedPicAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "attachedPic",
        )

    override fun fromJson(reader: JsonReader): MediaDisposition {
        var attachedPic: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If attached_pic appears more than once, the last value overwrites the earlier ones.
            when (reader.selectName(options)) {
                0 -> attachedPic = attachedPicAdapter.fromJson(reader)

                -1 -> {
                    // selectName returned -1 for an unlisted key, so its name and value are both
                    // skipped and extra fields don't fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MediaDisposition(
            attachedPic = attachedPic,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: MediaDisposition?,
    ) {
        // A null value is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attached_pic")
        attachedPicAdapter.toJson(writer, value_.attachedPic)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MediaDisposition)"
}
