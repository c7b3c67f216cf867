/*
 * Serializes LoadCompositionEntity as a two-key JSON object with preloadAllLayer and entityData.
 * Reading accepts the keys in any order, drops keys it does not know, and requires both keys to be
 * present and non-null. Writing a non-null value emits both keys in that order.
 */
package us.renbenix.unityae

import json.JsonUtil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LoadCompositionEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoadCompositionEntity>() {
    /**
     * Branch 0 in fromJson is preloadAllLayer and branch 1 is entityData, following the order of
     * these names.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("preloadAllLayer", "entityData")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "preloadAllLayer")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "entityData")

    override fun fromJson(reader: JsonReader): LoadCompositionEntity {
        var preloadAllLayer: Boolean? = null
        var entityData: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For {"entityData":"e","preloadAllLayer":true,"v":1} this takes branches 1, 0, then
            // -1 for v, giving LoadCompositionEntity(true, "e").
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    preloadAllLayer = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "preloadAllLayer", "preloadAllLayer", reader
                    )
                }
                1 -> {
                    entityData = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "entityData", "entityData", reader
                    )
                }
            }
        }
        reader.endObject()

        // The presence checks run only after the whole object is consumed, so an unknown key after
        // a valid pair causes no error, but an absent preloadAllLayer does.
        return LoadCompositionEntity(
            preloadAllLayer = preloadAllLayer ?: throw JsonUtil.missingProperty(
                "preloadAllLayer", "preloadAllLayer", reader
            ),
            entityData = entityData ?: throw JsonUtil.missingProperty("entityData", "entityData", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LoadCompositionEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("preloadAllLayer")
        booleanAdapter.toJson(writer, value_.preloadAllLayer)
        writer.name("entityData")
        stringAdapter.toJson(writer, value_.entityData)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LoadCompositionEntity)"
}
