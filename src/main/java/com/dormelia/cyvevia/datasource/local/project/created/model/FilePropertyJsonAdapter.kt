/*
 * Maps FileProperty to and from a JSON object with the keys name, value, valueType and keyFrames,
 * where only keyFrames may be null or absent. Reading always builds a plain FileProperty, even if
 * a subclass instance was written. Writing reads the four properties through their getters, so a
 * subclass's overrides decide what is written, but any extra state it holds is not written.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class FilePropertyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FileProperty>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "value",
        "valueType", "keyFrames")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "valueType")

    private val keyFramesAdapter: JsonAdapter<String?> =
	moshi.adapter(String::class.java, emptySet(), "keyFrames")

    override fun toString(): String = buildString(34) {
	append("GeneratedJsonAdapter(").append("FileProperty").append(')')
    }

    /**
     * Required keys are checked twice: a JSON null fails as soon as it is read, and an absent key
     * fails after endObject.
     */
    override fun fromJson(reader: JsonReader): FileProperty {
	var name: String? = null
	var value: String? = null
	var valueType: Int? = null
	var keyFrames: String? = null
	reader.beginObject()
	while (reader.hasNext()) {
	    when (reader.selectName(options)) {
		0 -> {
		    name = stringAdapter.fromJson(reader)
		    if (name == null) {
			throw Util.unexpectedNull("name", "name", reader)
		    }
		}
		1 -> {
		    value = stringAdapter.fromJson(reader)
		    if (value == null) {
			// Errors for this key name the property "value__" and the JSON key "value".
			throw Util.unexpectedNull("value__",
			    "value", reader)
		    }
		}
		2 -> {
		    valueType = intAdapter.fromJson(reader)
		    if (valueType == null) {
			throw Util.unexpectedNull("valueType",
			    "valueType", reader)
		    }
		}
		// A null or absent keyFrames both give null.
		3 -> keyFrames = keyFramesAdapter.fromJson(reader)
		-1 -> {
		    // Unknown name, skip it.
		    reader.skipName()
		    reader.skipValue()
		}
		else -> {
		}
	    }
	}
	reader.endObject()
	return FileProperty(
	    name = name ?: throw Util.missingProperty("name", "name",
		reader),
	    value = value ?: throw Util.missingProperty("value__", "value",
		reader),
	    valueType = valueType ?: throw Util.missingProperty("valueType",
		"valueType", reader),
	    keyFrames = keyFrames
	)
    }

    /**
     * A null FileProperty throws. A null keyFrames is written as null or dropped, according to the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: FileProperty?) {
	if (value_ == null) {
	    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
	}
	writer.beginObject()
	writer.name("name")
	stringAdapter.toJson(writer, value_.name)

	writer.name("value")
	stringAdapter.toJson(writer, value_.value)

	writer.name("valueType")
	intAdapter.toJson(writer, value_.valueType)

	writer.name("keyFrames")
	keyFramesAdapter.toJson(writer, value_.keyFrames)

	writer.endObject()
    }
}
