/*
 * Converts MoveEntity to and from a JSON object with five required keys through Moshi. fromJson
 * matches each key by its position in the options table and stores it in a nullable local. It
 * builds the MoveEntity only after the object closes, and fails if any key never appeared. toJson
 * writes the five keys back in a fixed order. The String, Boolean and Int adapters are fetched
 * from the given Moshi once, at construction, and reused on every call; the String and Boolean
 * adapters each serve two fields.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import app.render2.StringBuilderUtils

class MoveEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MoveEntity>() {
    /**
     * Each name's position here is the number selectName returns, so the when branches in fromJson
     * depend on this order; reordering the names without renumbering the branches would send
     * values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sourceEntity", "keepSourceDisplayUnchanged", "targetEntity", "targetInsertIndex", "isChildEffect")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "sourceEntity")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "keepSourceDisplayUnchanged")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "targetInsertIndex")

    /**
     * The 32 passed is the character count of the label that follows.
     */
    override fun toString(): String = StringBuilderUtils.buildWithCapacity(32, "GeneratedJsonAdapter(MoveEntity)", "toString(...)")

    override fun fromJson(reader: JsonReader): MoveEntity {
        // A local stays null until its key is read, which is how an absent key is detected after
        // the loop; a key given twice keeps its last value.
        var sourceEntity: String? = null
        var keepSourceDisplayUnchanged: Boolean? = null
        var targetEntity: String? = null
        var targetInsertIndex: Int? = null
        var isChildEffect: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unmatched name is still unread when selectName returns -1, so it is
                    // skipped together with its value, and unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null fails at once here, while an absent key is caught only
                // after the loop.
                0 -> sourceEntity = this.stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("sourceEntity",
                    "sourceEntity", reader)

                1 -> keepSourceDisplayUnchanged = this.booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("keepSourceDisplayUnchanged",
                    "keepSourceDisplayUnchanged", reader)

                2 -> targetEntity = this.stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("targetEntity",
                    "targetEntity", reader)

                3 -> targetInsertIndex = this.intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("targetInsertIndex",
                    "targetInsertIndex", reader)

                4 -> isChildEffect = this.booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isChildEffect",
                    "isChildEffect", reader)
            }
        }
        reader.endObject()
        // The missing-key checks run in argument order after endObject, so when several keys are
        // absent the error names the earliest in this list, e.g. sourceEntity before targetEntity.
        return MoveEntity(
            sourceEntity = sourceEntity ?: throw JsonUtil.missingProperty("sourceEntity",
                "sourceEntity", reader),
            keepSourceDisplayUnchanged = keepSourceDisplayUnchanged ?: throw JsonUtil.missingProperty("keepSourceDisplayUnchanged",
                "keepSourceDisplayUnchanged", reader),
            targetEntity = targetEntity ?: throw JsonUtil.missingProperty("targetEntity",
                "targetEntity", reader),
            targetInsertIndex = targetInsertIndex ?: throw JsonUtil.missingProperty("targetInsertIndex",
                "targetInsertIndex", reader),
            isChildEffect = isChildEffect ?: throw JsonUtil.missingProperty("isChildEffect",
                "isChildEffect", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MoveEntity?) {
        // Null is refused rather than written as a JSON null; the message points to the nullSafe
        // wrapper for nullable output.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sourceEntity")
        this.stringAdapter.toJson(writer, value.sourceEntity)
        writer.name("keepSourceDisplayUnchanged")
        this.booleanAdapter.toJson(writer, value.keepSourceDisplayUnchanged)
        writer.name("targetEntity")
        this.stringAdapter.toJson(writer, value.targetEntity)
        writer.name("targetInsertIndex")
        this.intAdapter.toJson(writer, value.targetInsertIndex)
        writer.name("isChildEffect")
        this.booleanAdapter.toJson(writer, value.isChildEffect)
        writer.endObject()
    }
}
