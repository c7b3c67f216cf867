/*
 * Converts FileLayer objects to and from JSON objects with the keys guid, effects, content,
 * transform, blend, blur, bind and enable3D. On reading, each key's value goes into a local
 * variable, and a bit mask records which optional keys appeared. If every optional key appeared,
 * the FileLayer constructor is called directly. Otherwise a defaults constructor is found by
 * reflection, and that lookup is cached in a field. Writing emits all eight keys in a fixed order
 * through the same per-type adapters, and the content adapter serves both content and bind.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class FileLayerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FileLayer>() {
    /**
     * selectName returns option indexes 0–7 in this order. The when branches in fromJson and the
     * mask bits (1 shl index) both depend on it, so reordering the names means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("guid", "effects", "content",
        "transform", "blend", "blur", "bind", "enable3D")

    private val guidAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "guid")

    private val effectsAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "effects")

    private val contentAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "content")

    private val transformAdapter: JsonAdapter<FileTransform?> =
        moshi.adapter(FileTransform::class.java, emptySet(), "transform")

    private val blendAdapter: JsonAdapter<FileBlend?> = moshi.adapter(FileBlend::class.java,
        emptySet(), "blend")

    private val blurAdapter: JsonAdapter<FileBlur?> = moshi.adapter(FileBlur::class.java,
        emptySet(), "blur")

    private val enable3DAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "enable3D")

    @Volatile
    private var constructorCache: Constructor<FileLayer>? = null

    override fun toString(): String = buildString(31) {
	append("GeneratedJsonAdapter(").append("FileLayer").append(')')
    }

    override fun fromJson(reader: JsonReader): FileLayer {
	var guid: String? = null
	var effects: List<String>? = null
	var content: String? = null
	var transform: FileTransform? = null
	var blend: FileBlend? = null
	var blur: FileBlur? = null
	var bind: String? = null
	// false is only a placeholder. When enable3D is absent, bit 7 stays set and the defaults
	// constructor takes the declared default instead of this argument.
	var enable3D: Boolean? = false
	// Starts with all bits set, and each optional key read clears its own bit (1 shl option
	// index): bit 1 is effects and bit 7 is enable3D. Bit 0 belongs to guid and is never cleared.
	var mask0 = -1

	reader.beginObject()
	while (reader.hasNext()) {
	    when (reader.selectName(options)) {
		0 -> {
		    guid = guidAdapter.fromJson(reader)
		    // A JSON null for guid fails here, at once, with the reader's path, rather than later
		    // as an absent property.
		    if (guid == null) {
			throw Util.unexpectedNull("guid", "guid", reader)
		    }
		}
		1 -> {
		    effects = effectsAdapter.fromJson(reader)
		    mask0 = mask0 and 0x00000002.inv()
		}
		2 -> {
		    content = contentAdapter.fromJson(reader)
		    mask0 = mask0 and 0x00000004.inv()
		}
		3 -> {
		    transform = transformAdapter.fromJson(reader)
		    mask0 = mask0 and 0x00000008.inv()
		}
		4 -> {
		    blend = blendAdapter.fromJson(reader)
		    mask0 = mask0 and 0x00000010.inv()
		}
		5 -> {
		    blur = blurAdapter.fromJson(reader)
		    mask0 = mask0 and 0x00000020.inv()
		}
		6 -> {
		    // bind is a nullable String like content, so it reuses contentAdapter.
		    bind = contentAdapter.fromJson(reader)
		    mask0 = mask0 and 0x00000040.inv()
		}
		7 -> {
		    val _v = enable3DAdapter.fromJson(reader)
		    if (_v == null) {
			throw Util.unexpectedNull("enable3D",
			    "enable3D", reader)
		    } else {
			enable3D = _v
		    }
		    mask0 = mask0 and 0x00000080.inv()
		}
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
	// Once all seven optional keys are read, bits 1–7 are clear and only bit 0 plus the upper 24
	// bits remain, which gives 0xffffff01. For example, guid plus effects alone leaves 0xfffffffd,
	// which takes the reflective path.
	if (mask0 == 0xffffff01.toInt()) {
	    // All parameters with defaults are set, invoke the constructor directly
	    @Suppress("UNCHECKED_CAST")
	    return FileLayer(
		guid = guid ?:
		throw Util.missingProperty("guid", "guid", reader),
		effects = effects,
		content = content,
		transform = transform,
		blend = blend,
		blur = blur,
		bind = bind,
		enable3D = enable3D!!
	    )
	} else {
	    // Reflectively invoke the synthetic defaults constructor
	    val localConstructor: Constructor<FileLayer> = this.constructorCache
		?: FileLayer::class.java.getDeclaredConstructor(
		    String::class.java,
		    List::class.java,
		    String::class.java,
		    FileTransform::class.java,
		    FileBlend::class.java,
		    FileBlur::class.java,
		    String::class.java,
		    Boolean::class.javaPrimitiveType,
		    Int::class.javaPrimitiveType,
		    Util.DEFAULT_CONSTRUCTOR_MARKER
		).also { this.constructorCache = it }
	    // The mask tells the constructor to use the declared default for each parameter whose bit
	    // is still set. The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot, and guid is
	    // checked here because no mask bit covers it.
	    return localConstructor.newInstance(
		guid ?: throw Util.missingProperty("guid",
		    "guid", reader),
		effects,
		content,
		transform,
		blend,
		blur,
		bind,
		enable3D,
		mask0,
	    null
	    )
	}
    }

    /**
     * Writes every key even when its value is null. Null values pass through their adapters as
     * null, so whether such a key appears depends on the writer's serializeNulls setting. A null
     * FileLayer throws, so nullable positions need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: FileLayer?) {
	if (value_ == null) {
	    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
	}
	writer.beginObject()
	writer.name("guid")
	guidAdapter.toJson(writer, value_.guid)

	writer.name("effects")
	effectsAdapter.toJson(writer, value_.effects)

	writer.name("content")
	contentAdapter.toJson(writer, value_.content)

	writer.name("transform")
	transformAdapter.toJson(writer, value_.transform)

	writer.name("blend")
	blendAdapter.toJson(writer, value_.blend)

	writer.name("blur")
	blurAdapter.toJson(writer, value_.blur)

	writer.name("bind")
	contentAdapter.toJson(writer, value_.bind)

	writer.name("enable3D")
	enable3DAdapter.toJson(writer, value_.enable3D)

	writer.endObject()
    }
}
