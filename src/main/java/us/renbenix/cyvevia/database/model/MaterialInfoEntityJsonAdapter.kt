/*
 * Converts MaterialInfoEntity to and from a JSON object with four keys, which may appear in any
 * order. Each key is matched against a fixed options table. The soundTimer, remark and blendId
 * fields accept a missing key or an explicit null. resFileExtension must be present and non-null,
 * or reading fails. Both directions use the same two string adapters, which are obtained from the
 * Moshi instance when the adapter is constructed.
 */
package us.renbenix.cyvevia.database.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MaterialInfoEntityJsonAdapter(moshi: Moshi) : JsonAdapter<MaterialInfoEntity>() {
    /**
     * The indices 0 to 3 follow this order and must match the when branches in fromJson.
     * Reordering the names without changing the branches would fill the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("soundTimer", "remark",
        "blendId", "resFileExtension")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "soundTimer")

    /**
     * This is the same String type as nullableStringAdapter, but it is held as a non-null adapter
     * so that a null result for the required field can be rejected.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "resFileExtension")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): MaterialInfoEntity {
        reader.beginObject()
        var soundTimer: String? = null
        var remark: String? = null
        var blendId: String? = null
        var resFileExtension: String? = null
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> soundTimer = nullableStringAdapter.fromJson(reader)
                1 -> remark = nullableStringAdapter.fromJson(reader)
                2 -> blendId = nullableStringAdapter.fromJson(reader)
                // An explicit null for resFileExtension fails here, naming the key, before the
                // rest of the object is read.
                3 -> resFileExtension = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("resFileExtension", "resFileExtension", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is detected only after the whole object is consumed. A missing resFileExtension
        // throws here, while the three nullable fields simply stay null.
        return MaterialInfoEntity(
            soundTimer = soundTimer,
            remark = remark,
            blendId = blendId,
            resFileExtension = resFileExtension ?: throw Util.missingProperty("resFileExtension", "resFileExtension", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MaterialInfoEntity?) {
        // This adapter cannot write a null entity. Callers wrap it with nullSafe() to emit a JSON
        // null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All four names are written every time. Whether a null value and its name show up in the
        // output depends on the writer's serializeNulls setting.
        writer.name("soundTimer")
        nullableStringAdapter.toJson(writer, value.soundTimer)
        writer.name("remark")
        nullableStringAdapter.toJson(writer, value.remark)
        writer.name("blendId")
        nullableStringAdapter.toJson(writer, value.blendId)
        writer.name("resFileExtension")
        stringAdapter.toJson(writer, value.resFileExtension)
        writer.endObject()
    }

    /**
     * The capacity of 40 is the exact result length: a 21-character prefix, the 18-character class
     * name and one closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("MaterialInfoEntity").append(')') }
}
