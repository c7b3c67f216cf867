/*
 * Moshi adapter for FileEffectUiParameter.HSL. fromJson reads the five listed properties into
 * locals, skips all others, and builds the HSL after the object closes. Only uiIndex is required;
 * type, typeName, uiMarkLine and uiGroup may be absent or null. The elements of uiGroup go through
 * whatever adapter Moshi supplies for FileEffectHslUiGroup. toJson writes the five properties in
 * table order.
 */
package com.dormelia.cyvevia.datasource.local.resource.effect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil

class FileEffectUiParameter_HSLJsonAdapter(moshi: Moshi) : JsonAdapter<FileEffectUiParameter.HSL>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "typeName",
        "uiMarkLine",
        "uiIndex",
        "uiGroup"
    )

    /**
     * javaObjectType gives the boxed Integer class, so a JSON null is read as null for type.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "type",
        )

    /**
     * Typed String? and shared by typeName and uiMarkLine, whose results are stored without a null
     * check.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "typeName",
        )

    /**
     * Primitive int adapter, used only for uiIndex, the one required property.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "uiIndex",
        )

    /**
     * Reads uiGroup as a JSON array; the MutableList type works for the declared List because both
     * are java.util.List at runtime.
     */
    private val listAdapter: JsonAdapter<List<FileEffectHslUiGroup>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                FileEffectHslUiGroup::class.java,
            ),
            emptySet(),
            "uiGroup",
        )

    override fun fromJson(reader: JsonReader): FileEffectUiParameter.HSL {
        var type: Int? = null
        var typeName: String? = null
        var uiMarkLine: String? = null
        var uiIndex: Int? = null
        var uiGroup: List<FileEffectHslUiGroup>? = null

        reader.beginObject() // Start reading object
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // Skip unknown property and value
                    // selectName found no match, so the name is still unread and must be skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> type = nullableIntAdapter.fromJson(reader)
                1 -> typeName = stringAdapter.fromJson(reader)
                2 -> uiMarkLine = stringAdapter.fromJson(reader)
                // An explicit null for uiIndex fails here, while leaving the key out fails later
                // with missingProperty. Example: {"type":2} gets through the loop and then stops
                // at the uiIndex check during construction.
                3 -> uiIndex = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("uiIndex","uiIndex",reader)
                4 -> uiGroup = listAdapter.fromJson(reader)
            }
        }
        reader.endObject() // End reading object

        return FileEffectUiParameter.HSL(
            type,
            typeName,
            uiMarkLine,
            uiIndex?: throw JsonUtil.missingProperty("uiIndex", "uiIndex", reader),
            uiGroup,
        )
    }

    override fun toJson(writer: JsonWriter, value_: FileEffectUiParameter.HSL?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject() // Start writing object
        writer.name("type")
        nullableIntAdapter.toJson(writer, value_.type)
        writer.name("typeName")
        stringAdapter.toJson(writer, value_.typeName)
        writer.name("uiMarkLine")
        stringAdapter.toJson(writer, value_.uiMarkLine)
        writer.name("uiIndex")
        intAdapter.toJson(writer, value_.uiIndex)
        writer.name("uiGroup")
        listAdapter.toJson(writer, value_.uiGroup)
        writer.endObject() // End writing object
    }

    override fun toString(): String {
        // 47 is exactly 21 prefix characters, 25 for the nested class name and 1 closing
        // parenthesis.
        return buildString(47) {
            append("GeneratedJsonAdapter(")
            append("FileEffectUiParameter.HSL")
            append(')')
        }
    }
}
