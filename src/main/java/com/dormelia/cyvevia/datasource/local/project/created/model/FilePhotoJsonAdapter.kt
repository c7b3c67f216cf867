/*
 * Reads and writes FilePhoto as a JSON object with the keys id, imagePath, width, height, photoId
 * and remoteResourceId. fromJson fills one nullable local per key and rejects a JSON null for any
 * required key as soon as it is read. It then builds FilePhoto once the object closes, failing if
 * a required key never appeared. toJson writes the six keys in that same order, with the strings
 * sharing one adapter and width and height sharing one Int adapter.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class FilePhotoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FilePhoto>() {
    /**
     * selectName returns indexes 0–5, which map in this order to the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "imagePath", "width", "height", "photoId", "remoteResourceId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * A width or height that is not a number, or cannot be held exactly as an Int (such as 1.5),
     * makes the read fail rather than round.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "width")

    private val remoteResourceIdAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "remoteResourceId")

    override fun toString(): String = buildString(31) {
	append("GeneratedJsonAdapter(").append("FilePhoto").append(')')
    }

    override fun fromJson(reader: JsonReader): FilePhoto {
	var id: String? = null
	var imagePath: String? = null
	var width: Int? = null
	var height: Int? = null
	var photoId: String? = null
	var remoteResourceId: String? = null
	reader.beginObject()
	// Keys may arrive in any order, and a repeated key overwrites the earlier value.
	while (reader.hasNext()) {
	    when (reader.selectName(options)) {
		0 -> {
		    id = stringAdapter.fromJson(reader)
		    if (id == null) {
			throw Util.unexpectedNull("id", "id", reader)
		    }
		}
		1 -> {
		    imagePath = stringAdapter.fromJson(reader)
		    if (imagePath == null) {
			throw Util.unexpectedNull("imagePath",
			    "imagePath", reader)
		    }
		}
		2 -> {
		    width = intAdapter.fromJson(reader)
		    if (width == null) {
			throw Util.unexpectedNull("width", "width",
			    reader)
		    }
		}
		3 -> {
		    height = intAdapter.fromJson(reader)
		    if (height == null) {
			throw Util.unexpectedNull("height", "height",
			    reader)
		    }
		}
		4 -> {
		    photoId = stringAdapter.fromJson(reader)
		    if (photoId == null) {
			throw Util.unexpectedNull("photoId", "photoId",
			    reader)
		    }
		}
		// A null or absent remoteResourceId both leave the field null.
		5 -> remoteResourceId = remoteResourceIdAdapter.fromJson(reader)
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
	// Required keys are checked only after endObject, in constructor order (id, imagePath, width,
	// height, photoId), so the error names the first absent key in that order.
	return FilePhoto(
	    id = id ?: throw Util.missingProperty("id", "id", reader),
	    imagePath = imagePath ?: throw Util.missingProperty("imagePath",
	    "imagePath", reader),
	    width = width ?: throw Util.missingProperty("width",
	    "width", reader),
	    height = height ?: throw Util.missingProperty("height",
	    "height", reader),
	    photoId = photoId ?: throw Util.missingProperty("photoId",
	    "photoId", reader),
	    remoteResourceId = remoteResourceId
	)
    }

    /**
     * A null FilePhoto throws. A null remoteResourceId is written as null or dropped, according to
     * the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: FilePhoto?) {
	if (value_ == null) {
	    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
	}
	writer.beginObject()
	writer.name("id")
	stringAdapter.toJson(writer, value_.id)

	writer.name("imagePath")
	stringAdapter.toJson(writer, value_.imagePath)

	writer.name("width")
	intAdapter.toJson(writer, value_.width)

	writer.name("height")
	intAdapter.toJson(writer, value_.height)

	writer.name("photoId")
	stringAdapter.toJson(writer, value_.photoId)

	writer.name("remoteResourceId")
	remoteResourceIdAdapter.toJson(writer, value_.remoteResourceId)

	writer.endObject()
    }
}
