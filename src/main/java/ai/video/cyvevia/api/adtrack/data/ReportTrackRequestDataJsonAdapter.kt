/*
 * Reads and writes ReportTrackRequestData as a JSON object with a single eventCode field, and
 * Moshi's string adapter handles that field's value.
 */
package ai.video.cyvevia.api.adtrack.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportTrackRequestDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReportTrackRequestData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("eventCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "eventCode")

    @Volatile
    private var constructorRef: Constructor<ReportTrackRequestData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ReportTrackRequestData)"

    override fun fromJson(reader: JsonReader): ReportTrackRequestData {
        var eventCode: String? = null
        // Each set bit marks a parameter left to its default. Bit 0 is eventCode, and it is
        // cleared once that field is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for eventCode throws rather than falling back to the
                    // default.
                    eventCode = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("eventCode", "eventCode", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown names are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading {"eventCode":"x"} leaves mask0 at 0xfffffffe, so the plain constructor runs.
        // Reading {} leaves mask0 at -1, with bit 0 still set.
        if (mask0 == 0xfffffffe.toInt()) {
            return ReportTrackRequestData(
                eventCode = eventCode as String
            )
        } else {
            // The defaults constructor takes the mask and fills the masked parameters, so {}
            // yields eventCode activate. It is looked up once and cached in the volatile field.
            val localConstructor = constructorRef
                ?: ReportTrackRequestData::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            return localConstructor.newInstance(eventCode, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ReportTrackRequestData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eventCode")
        stringAdapter.toJson(writer, value.eventCode)
        writer.endObject()
    }
}
