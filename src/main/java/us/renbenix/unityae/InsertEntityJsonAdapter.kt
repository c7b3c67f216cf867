/*
 * Reads and writes InsertEntity as a JSON object keyed parentEntity, insertIndex, entity and
 * isChildEffect. The nested entity goes through whatever adapter the Moshi instance supplies for
 * AeEngineEntity, so that adapter decides its JSON shape. fromJson gathers values into nullable
 * locals, ignores unrecognised keys and builds the result after endObject. toJson emits the four
 * keys in declaration order.
 */
package us.renbenix.unityae

import json.JsonUtil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class InsertEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<InsertEntity>() {
    /**
     * Positions 0 to 3 of these names are the branch values in fromJson, so the list and the
     * branches must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("parentEntity", "insertIndex", "entity", "isChildEffect")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "parentEntity")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "insertIndex")
    private val aeEngineEntityAdapter: JsonAdapter<AeEngineEntity> =
        moshi.adapter(AeEngineEntity::class.java, emptySet(), "entity")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isChildEffect")

    override fun fromJson(reader: JsonReader): InsertEntity {
        var parentEntity: String? = null
        var insertIndex: Int? = null
        var entity: AeEngineEntity? = null
        var isChildEffect: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key yields -1, and both its name and its value are consumed so the next
            // pass sees the following key; in {"extra":{"a":1},"insertIndex":2} only insertIndex
            // is stored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> parentEntity = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "parentEntity", "parentEntity", reader
                )
                1 -> insertIndex = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "insertIndex", "insertIndex", reader
                )
                // A JSON null for entity is rejected at this point with the field name, which is a
                // different error from the missing-property one raised when the key never appears.
                2 -> entity = aeEngineEntityAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "entity", "entity", reader
                )
                3 -> isChildEffect = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "isChildEffect", "isChildEffect", reader
                )
            }
        }
        reader.endObject()

        // Every field is required, and the first absent one in parameter order decides the error,
        // so an object lacking both parentEntity and entity reports parentEntity.
        return InsertEntity(
            parentEntity = parentEntity ?: throw JsonUtil.missingProperty("parentEntity", "parentEntity", reader),
            insertIndex = insertIndex ?: throw JsonUtil.missingProperty("insertIndex", "insertIndex", reader),
            entity = entity ?: throw JsonUtil.missingProperty("entity", "entity", reader),
            isChildEffect = isChildEffect ?: throw JsonUtil.missingProperty("isChildEffect", "isChildEffect", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: InsertEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in constructor order whatever order they were read in.
        writer.beginObject()
        writer.name("parentEntity")
        stringAdapter.toJson(writer, value_.parentEntity)
        writer.name("insertIndex")
        intAdapter.toJson(writer, value_.insertIndex)
        writer.name("entity")
        aeEngineEntityAdapter.toJson(writer, value_.entity)
        writer.name("isChildEffect")
        booleanAdapter.toJson(writer, value_.isChildEffect)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(InsertEntity)"
}
