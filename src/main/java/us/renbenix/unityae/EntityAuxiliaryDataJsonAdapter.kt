/*
 * Converts EntityAuxiliaryData to and from a JSON object with the keys dataType, renderTime and
 * args. fromJson reads the keys in any order into nullable locals and skips keys it does not know.
 * It builds the result only after the closing brace, so an absent key fails only at the end.
 * toJson writes the three keys in a fixed order. Both directions use the same per-type adapters,
 * which are looked up once from the Moshi instance.
 */
package us.renbenix.unityae

import json.JsonUtil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EntityAuxiliaryDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EntityAuxiliaryData>() {
    /**
     * The position of each name here is the branch number matched in fromJson, so reordering these
     * strings means renumbering the branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("dataType", "renderTime", "args")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "dataType")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "renderTime")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "args")

    override fun fromJson(reader: JsonReader): EntityAuxiliaryData {
        var dataType: Int? = null
        var renderTime: Double? = null
        var args: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for a key not in options, and that name and its whole value are
            // then consumed; for example {"dataType":3,"x":[1],"renderTime":0.5,"args":"a"} yields
            // EntityAuxiliaryData(3, 0.5, "a").
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    dataType = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "dataType", "dataType", reader
                    )
                }
                1 -> {
                    renderTime = doubleAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "renderTime", "renderTime", reader
                    )
                }
                2 -> {
                    args = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "args", "args", reader
                    )
                }
            }
        }
        reader.endObject()

        // A repeated key overwrites the earlier value, so the last occurrence wins; a JSON null
        // fails while it is being read, and a key that never appeared fails here.
        return EntityAuxiliaryData(
            dataType = dataType ?: throw JsonUtil.missingProperty("dataType", "dataType", reader),
            renderTime = renderTime ?: throw JsonUtil.missingProperty(
                "renderTime", "renderTime", reader
            ),
            args = args ?: throw JsonUtil.missingProperty("args", "args", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EntityAuxiliaryData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("dataType")
        intAdapter.toJson(writer, value_.dataType)
        writer.name("renderTime")
        doubleAdapter.toJson(writer, value_.renderTime)
        writer.name("args")
        stringAdapter.toJson(writer, value_.args)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EntityAuxiliaryData)"
}
