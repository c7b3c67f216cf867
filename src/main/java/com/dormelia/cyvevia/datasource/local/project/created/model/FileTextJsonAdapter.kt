/*
 * Reads and writes FileText as a JSON object of eleven keys, of which only key is required. All
 * eight FileProperty fields go through one shared adapter obtained from moshi, so each nested
 * object is read and written the same way. fromJson fills nullable locals in any key order and
 * checks key only at the end. toJson writes all eleven keys in declaration order.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class FileTextJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FileText>() {
    /**
     * Indexes 0–10 follow this order and match the when branches in fromJson; every key after key
     * is optional.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "content",
        "fontPath", "fallbackFontPath", "emojiFontPath", "loadFontSize", "renderFontSize",
        "characterColor", "sizePadding", "isVip", "name")

    private val keyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "key")

    /**
     * One instance serves all eight FileProperty fields, since they share a type; the "content"
     * argument only labels this adapter lookup.
     */
    private val filePropertyAdapter: JsonAdapter<FileProperty?> =
	moshi.adapter(FileProperty::class.java, emptySet(), "content")

    /**
     * Uses the boxed Boolean type, so a JSON null reads as null instead of failing as it would for
     * a primitive boolean.
     */
    private val isVipAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "isVip")

    private val nameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    override fun toString(): String = buildString(30) {
	append("GeneratedJsonAdapter(").append("FileText").append(')')
    }

    override fun fromJson(reader: JsonReader): FileText {
	var key: String? = null
	var content: FileProperty? = null
	var fontPath: FileProperty? = null
	var fallbackFontPath: FileProperty? = null
	var emojiFontPath: FileProperty? = null
	var loadFontSize: FileProperty? = null
	var renderFontSize: FileProperty? = null
	var characterColor: FileProperty? = null
	var sizePadding: FileProperty? = null
	var isVip: Boolean? = null
	var name: String? = null
	reader.beginObject()
	// Keys may arrive in any order, a repeated key keeps its last value, and absent optional keys
	// stay null.
	while (reader.hasNext()) {
	    when (reader.selectName(options)) {
		0 -> {
		    key = keyAdapter.fromJson(reader)
		    // A JSON null for key fails here with the reader's path; the other ten keys accept
		    // null.
		    if (key == null) {
			throw Util.unexpectedNull("key", "key", reader)
		    }
		}
		1 -> content = filePropertyAdapter.fromJson(reader)
		2 -> fontPath = filePropertyAdapter.fromJson(reader)
		3 -> fallbackFontPath = filePropertyAdapter.fromJson(reader)
		4 -> emojiFontPath = filePropertyAdapter.fromJson(reader)
		5 -> loadFontSize = filePropertyAdapter.fromJson(reader)
		6 -> renderFontSize = filePropertyAdapter.fromJson(reader)
		7 -> characterColor = filePropertyAdapter.fromJson(reader)
		8 -> sizePadding = filePropertyAdapter.fromJson(reader)
		// isVip may be true, false or null, and an absent key also gives null.
		9 -> isVip = isVipAdapter.fromJson(reader)
		10 -> name = nameAdapter.fromJson(reader)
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
	// key is checked only after the whole object is consumed, so an object without key still has
	// its nested properties read before it fails.
	return FileText(
	    key = key ?: throw Util.missingProperty("key", "key",
		reader),
	    content = content,
	    fontPath = fontPath,
	    fallbackFontPath = fallbackFontPath,
	    emojiFontPath = emojiFontPath,
	    loadFontSize = loadFontSize,
	    renderFontSize = renderFontSize,
	    characterColor = characterColor,
	    sizePadding = sizePadding,
	    isVip = isVip,
	    name = name
	)
    }

    /**
     * Nullable fields are passed to their adapters as null, so whether those keys appear depends
     * on the writer's serializeNulls setting. A null FileText throws.
     */
    override fun toJson(writer: JsonWriter, value_: FileText?) {
	if (value_ == null) {
	    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
	}
	writer.beginObject()
	writer.name("key")
	keyAdapter.toJson(writer, value_.key)

	writer.name("content")
	filePropertyAdapter.toJson(writer, value_.content)

	writer.name("fontPath")
	filePropertyAdapter.toJson(writer, value_.fontPath)

	writer.name("fallbackFontPath")
	filePropertyAdapter.toJson(writer, value_.fallbackFontPath)

	writer.name("emojiFontPath")
	filePropertyAdapter.toJson(writer, value_.emojiFontPath)

	writer.name("loadFontSize")
	filePropertyAdapter.toJson(writer, value_.loadFontSize)

	writer.name("renderFontSize")
	filePropertyAdapter.toJson(writer, value_.renderFontSize)

	writer.name("characterColor")
	filePropertyAdapter.toJson(writer, value_.characterColor)

	writer.name("sizePadding")
	filePropertyAdapter.toJson(writer, value_.sizePadding)

	writer.name("isVip")
	isVipAdapter.toJson(writer, value_.isVip)

	writer.name("name")
	nameAdapter.toJson(writer, value_.name)

	writer.endObject()
    }
}
