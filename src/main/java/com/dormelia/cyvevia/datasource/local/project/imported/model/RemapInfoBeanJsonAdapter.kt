/*
 * Converts RemapInfoBean to and from a JSON object with Moshi's streaming reader and writer. At
 * construction it asks the Moshi instance for one delegate adapter per field. fromJson matches
 * each key against a fixed option table, collects values in nullable locals and checks them only
 * after the object ends. toJson writes the four fields in that same table order. keyFrames may be
 * absent or null, while name, valueType and value must be present and non-null.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemapInfoBeanJsonAdapter(moshi: Moshi) : JsonAdapter<RemapInfoBean>() {
    /**
     * The index order here fixes the when branches in fromJson: 0 is keyFrames and 3 is value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("keyFrames", "name", "valueType", "value")

    /**
     * Built as a parameterized List<CloudKeyFrameBean> type, so each element goes through the
     * adapter Moshi resolves for CloudKeyFrameBean.
     */
    private val keyFramesAdapter: JsonAdapter<List<CloudKeyFrameBean>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, CloudKeyFrameBean::class.java),
        emptySet(), "keyFrames"
    )

    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val valueTypeAdapter: JsonAdapter<PropertyValueType> =
        moshi.adapter(PropertyValueType::class.java, emptySet(), "valueType")

    private val valueAdapter: JsonAdapter<PropertyValue> = moshi.adapter(PropertyValue::class.java,
        emptySet(), "value")

    override fun fromJson(reader: JsonReader): RemapInfoBean {
        var keyFrames: List<CloudKeyFrameBean>? = null
        var name: String? = null
        var valueType: PropertyValueType? = null
        var value_: PropertyValue? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values, nested objects included, are skipped, so
                    // extra fields in the input do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                // There is no null check here, so a JSON null simply leaves keyFrames null.
                0 -> keyFrames = keyFramesAdapter.fromJson(reader)
                1 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                2 -> valueType = valueTypeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("valueType", "valueType", reader)
                3 -> value_ = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "value__", "value", reader)
            }
        }
        reader.endObject()
        // Missing required fields are reported only here, after the whole object is consumed; a
        // key that occurs twice keeps its last value.
        return RemapInfoBean(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            valueType = valueType ?: throw Util.missingProperty("valueType", "valueType",
                reader),
            value = value_ ?: throw Util.missingProperty("value__", "value", reader),
            keyFrames = keyFrames
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemapInfoBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("keyFrames")
        keyFramesAdapter.toJson(writer, value_.keyFrames)
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("valueType")
        valueTypeAdapter.toJson(writer, value_.valueType)
        writer.name("value")
        valueAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(RemapInfoBean)")
    }
}
