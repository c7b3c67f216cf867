/*
 * Converts OperationDialogConfig to and from a JSON object with Moshi, reading and writing its
 * four fields by name. fromJson fills nullable locals while it walks the object's keys, then
 * builds the config and throws for a required field that is missing. toJson writes the fields in
 * the same fixed order through the same per-type adapters. Unknown keys are skipped when reading,
 * so extra server fields do no harm.
 */
package ai.cyvevia.video.home.operation

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Moshi adapter for [OperationDialogConfig].
 */
class OperationDialogConfigJsonAdapter(
    moshi: Moshi
) : com.squareup.moshi.JsonAdapter<OperationDialogConfig>() {

    /**
     * selectName returns a name's index in this list, so the order must match the 0 to 3 branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "imageUrl", "actionUrl", "maxDailyShow", "maxTotalShow"
    )

    private val imageUrlAdapter: com.squareup.moshi.JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "imageUrl")
    private val actionUrlAdapter: com.squareup.moshi.JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "actionUrl")
    /**
     * This single Int adapter serves both maxDailyShow and maxTotalShow.
     */
    private val intAdapter: com.squareup.moshi.JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "maxDailyShow")

    override fun toString(): String =
        "GeneratedJsonAdapter(OperationDialogConfig)".let { s ->
            val b = StringBuilder(s.length)
            b.append(s)
            b.toString()
        }

    override fun fromJson(reader: JsonReader): OperationDialogConfig? {
        // Each local stays null until its key is read, so null after the loop means the key was
        // absent.
        var imageUrl: String? = null
        var actionUrl: String? = null
        var maxDailyShow: Int? = null
        var maxTotalShow: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull here, while a key that never appears
                // throws missingProperty after the loop.
                0 -> imageUrl = imageUrlAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "imageUrl",
                        "imageUrl",
                        reader
                    )

                // actionUrl is optional, so a null value or an absent key both leave it null
                // without an error.
                1 -> actionUrl = actionUrlAdapter.fromJson(reader)
                2 -> maxDailyShow = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "maxDailyShow", "maxDailyShow", reader
                    )

                3 -> maxTotalShow = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "maxTotalShow", "maxTotalShow", reader
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name, or the next hasNext would
                    // read the unknown key's value as a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // imageUrl is checked first, so when several required keys are absent the error names
        // imageUrl.
        val result: OperationDialogConfig = if (imageUrl == null) {
            throw missingProperty("imageUrl", "imageUrl", reader)
        } else {
            OperationDialogConfig(
                imageUrl = imageUrl,
                actionUrl = actionUrl,
                maxDailyShow = (maxDailyShow ?: throw missingProperty(
                    "maxDailyShow", "maxDailyShow", reader
                )),
                maxTotalShow = (maxTotalShow ?: throw missingProperty(
                    "maxTotalShow", "maxTotalShow", reader
                ))
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: OperationDialogConfig?) {
        // A null config is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("imageUrl")
        imageUrlAdapter.toJson(writer, value_.imageUrl)
        writer.name("actionUrl")
        actionUrlAdapter.toJson(writer, value_.actionUrl)
        writer.name("maxDailyShow")
        intAdapter.toJson(writer, value_.maxDailyShow)
        writer.name("maxTotalShow")
        intAdapter.toJson(writer, value_.maxTotalShow)
        writer.endObject()
    }
}
