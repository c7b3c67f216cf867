/*
 * Converts RemapKeyFramePropertyValue to and from a JSON object with keys i, t and f, handing each
 * field to an adapter taken from the Moshi instance passed in. fromJson reads the three keys in
 * any order into nullable locals and skips unknown ones. It builds the value only after the object
 * is closed, so a key that is absent or explicitly null raises an error instead of taking a
 * default. toJson writes the same three keys in the fixed order i, t, f.
 */
package com.renbenix.cyvevia.model.domain

import com.renbenix.cyvevia.model.domain.speedcontrol.RemapKeyFrameType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * JSON Adapter for RemapKeyFramePropertyValue.
 */
class RemapKeyFramePropertyValueJsonAdapter(moshi: Moshi) : JsonAdapter<RemapKeyFramePropertyValue>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("i", "t", "f") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "i")//$NON-NLS-1$

    private val remapTypeAdapter: JsonAdapter<RemapKeyFrameType> = moshi.adapter(RemapKeyFrameType::class.java,
        emptySet(), "t")//$NON-NLS-1$

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "f")//$NON-NLS-1$

    override fun toString(): String =
        "GeneratedJsonAdapter(RemapKeyFramePropertyValue)" //$NON-NLS-1$

    override fun fromJson(reader: JsonReader): RemapKeyFramePropertyValue {
        var index: Int? = null
        var type: RemapKeyFrameType? = null
        var isAccelerate: Boolean? = null
        reader.beginObject()
        // selectName gives the key's position in options, or -1 for a name that is not in it. When
        // a key appears twice, the later value is the one kept, so {"i":1,"i":4} reads an index of
        // 4.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    index = intAdapter.fromJson(reader) ?:
                            throw unexpectedNull("i", "i", reader) //$NON-NLS-1$ //$NON-NLS-2$
                }
                1 -> {
                    type = remapTypeAdapter.fromJson(reader) ?:
                            throw unexpectedNull("t", "t", reader) //$NON-NLS-1$ //$NON-NLS-2$
                }
                2 -> {
                    isAccelerate = booleanAdapter.fromJson(reader) ?:
                            throw unexpectedNull("f", "f", reader) //$NON-NLS-1$ //$NON-NLS-2$
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each key that never appeared throws missingProperty naming that key, so an object with i
        // and t but no f fails here even though every key present was read successfully.
        val result = RemapKeyFramePropertyValue(
            i = index ?:
                    throw missingProperty("i", "i", reader), //$NON-NLS-1$ //$NON-NLS-2$
            t = type ?:
                    throw missingProperty("t", "t", reader), //$NON-NLS-1$ //$NON-NLS-2$
            f = isAccelerate ?:
                    throw missingProperty("f", "f", reader), //$NON-NLS-1$ //$NON-NLS-2$
        )

        return result
    }

    override fun toJson(writer: JsonWriter, value_: RemapKeyFramePropertyValue?) {
        // A null value is rejected before beginObject, so nothing partial reaches the writer.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("i")//$NON-NLS-1$
        intAdapter.toJson(writer, value_.i)
        writer.name("t")//$NON-NLS-1$
        remapTypeAdapter.toJson(writer, value_.t)
        writer.name("f")//$NON-NLS-1$
        booleanAdapter.toJson(writer, value_.f)
        writer.endObject()
    }
}
