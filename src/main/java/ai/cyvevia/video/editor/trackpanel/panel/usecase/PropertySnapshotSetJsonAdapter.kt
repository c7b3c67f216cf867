/*
 * Converts PropertySnapshotSet to and from a JSON object whose five keys must all be present and
 * non-null. Reading collects each field into a nullable local as its key appears, in any order,
 * then checks every local after the closing brace and builds the set. Writing emits the keys in
 * declaration order. One String adapter, one PropertySnapshot adapter and one primitive Boolean
 * adapter are fetched from Moshi at construction, and each is reused for every field of its type.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class PropertySnapshotSetJsonAdapter(moshi: Moshi) : JsonAdapter<PropertySnapshotSet>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sourceEntity", "trans", "oldTrans",
        "isChildEffect", "success")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, setOf<Annotation>(),
        "sourceEntity")
    private val snapshotAdapter: JsonAdapter<PropertySnapshot?> = moshi.adapter<PropertySnapshot?>(PropertySnapshot::class.java,
        setOf<Annotation>(), "trans")
    /**
     * javaPrimitiveType gives the primitive boolean class, and this single adapter serves both
     * isChildEffect and success.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!,
        setOf<Annotation>(), "isChildEffect")

    override fun fromJson(reader: JsonReader): PropertySnapshotSet {
        var sourceEntity: String? = null
        var trans: PropertySnapshot? = null
        var oldTrans: PropertySnapshot? = null
        var isChildEffect: Boolean? = null
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices 0 to 4 follow the order of names in options; -1 marks a key outside that
            // list, which is dropped with its value, and a repeated key simply overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    sourceEntity = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here at once with unexpectedNull; an absent key
                    // is caught only after endObject.
                    if (sourceEntity == null) {
                        throw JsonUtil.unexpectedNull("sourceEntity",
                            "sourceEntity", reader)
                    }
                }

                1 -> {
                    trans = snapshotAdapter.fromJson(reader)
                    if (trans == null) {
                        throw JsonUtil.unexpectedNull("trans", "trans", reader)
                    }
                }

                2 -> {
                    oldTrans = snapshotAdapter.fromJson(reader)
                    if (oldTrans == null) {
                        throw JsonUtil.unexpectedNull("oldTrans", "oldTrans", reader)
                    }
                }

                3 -> {
                    isChildEffect = booleanAdapter.fromJson(reader)
                    if (isChildEffect == null) {
                        throw JsonUtil.unexpectedNull("isChildEffect", "isChildEffect", reader)
                    }
                }

                4 -> {
                    success = booleanAdapter.fromJson(reader)
                    if (success == null) {
                        throw JsonUtil.unexpectedNull("success", "success", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run in field order and stop at the first absent key, so an object lacking
        // both trans and success reports trans.
        if (sourceEntity == null) {
            throw JsonUtil.missingProperty("sourceEntity", "sourceEntity", reader)
        }
        if (trans == null) {
            throw JsonUtil.missingProperty("trans", "trans", reader)
        }
        if (oldTrans == null) {
            throw JsonUtil.missingProperty("oldTrans", "oldTrans", reader)
        }
        if (isChildEffect == null) {
            throw JsonUtil.missingProperty("isChildEffect", "isChildEffect", reader)
        }
        if (success == null) {
            throw JsonUtil.missingProperty("success", "success", reader)
        }
        return PropertySnapshotSet(
            sourceEntity,
            trans,
            oldTrans,
            isChildEffect,
            success,
        )
    }

    override fun toJson(writer: JsonWriter, value: PropertySnapshotSet?) {
        // A null set is refused instead of being written as JSON null; nullable use needs
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sourceEntity")
        stringAdapter.toJson(writer, value.sourceEntity)
        writer.name("trans")
        snapshotAdapter.toJson(writer, value.trans)
        writer.name("oldTrans")
        snapshotAdapter.toJson(writer, value.oldTrans)
        writer.name("isChildEffect")
        booleanAdapter.toJson(writer, value.isChildEffect)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.endObject()
    }

    /**
     * Capacity 41 is the result's exact length: 21 prefix characters, 19 for PropertySnapshotSet
     * and one closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("PropertySnapshotSet")
        append(')')
    }
}
