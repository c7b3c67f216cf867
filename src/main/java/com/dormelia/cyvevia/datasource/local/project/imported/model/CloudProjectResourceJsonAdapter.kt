/*
 * Converts CloudProjectResource to and from a JSON object with five keys: four required strings
 * and an optional localPath. fromJson records in a bit mask whether localPath appeared. If it did,
 * the bean is built directly with the value read. If not, a reflected default-arguments
 * constructor is looked up once, cached in constructorRef and given the mask so the declared
 * default fills localPath. toJson writes all five keys in the same order as options.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import json.JsonUtil
import app.render2.StringBuilderUtils

class CloudProjectResourceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CloudProjectResource>() {
    /**
     * Index order here fixes the when branches in fromJson; localPath is index 4, matching the bit
     * cleared in mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name", "etag", "type", "url", "localPath"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Same String lookup as stringAdapter; only its declared type permits null, for localPath.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "localPath")

    // Cached constructor that fills in default values for absent properties.
    @Volatile
    private var constructorRef: Constructor<CloudProjectResource>? = null

    override fun toString(): String = StringBuilderUtils.buildWithCapacity(
        42,
        "GeneratedJsonAdapter(CloudProjectResource)",
        "toString(...)"
    )

    override fun fromJson(reader: JsonReader): CloudProjectResource {
        var name: String? = null
        var etag: String? = null
        var type: String? = null
        var url: String? = null
        var localPath: String? = null
        // Each set bit marks a parameter still to be defaulted; starting at -1 sets all 32 bits,
        // and only bit 4 (localPath) is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw JsonUtil.unexpectedNull(
                            "name",
                            "name",
                            reader
                        )
                    }
                }

                1 -> {
                    etag = stringAdapter.fromJson(reader)
                    if (etag == null) {
                        throw JsonUtil.unexpectedNull(
                            "etag",
                            "etag",
                            reader
                        )
                    }
                }

                2 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw JsonUtil.unexpectedNull(
                            "type",
                            "type",
                            reader
                        )
                    }
                }

                3 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw JsonUtil.unexpectedNull(
                            "url",
                            "url",
                            reader
                        )
                    }
                }

                4 -> {
                    // Seeing the key clears bit 4 even when its value is null: 0x10 is 1 shl 4,
                    // and -1 and 0xffffffef gives -17, so an explicit null is kept rather than
                    // replaced by the default.
                    localPath = nullableStringAdapter.fromJson(reader)
                    // This field is Nullable, so it's possible for this field to be null even
                    // if the value wasn't marked as nullable in the JSON.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()

        // mask0 can only be -1 (localPath never seen) or -17 (seen); -17 means no parameter needs
        // a default, so the ordinary constructor is used.
        if (mask0 == 0xffffffef.toInt()) {
            return CloudProjectResource(
                name = name ?: throw JsonUtil.missingProperty("name", "name", reader),
                etag = etag ?: throw JsonUtil.missingProperty("etag", "etag", reader),
                type = type ?: throw JsonUtil.missingProperty("type", "type", reader),
                url = url ?: throw JsonUtil.missingProperty("url", "url", reader),
                localPath = localPath
            )
        } else {
            // localPath was absent, so let the default-arguments constructor supply its value.
            val localConstructor: Constructor<CloudProjectResource> = this.constructorRef
                ?: CloudProjectResource::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Argument order must match the lookup above: the five property values, then the mask
            // (-1 here, asking for localPath's default), then null for the marker parameter. The
            // required-property checks run before the call, in the order name, etag, type, url.
            return localConstructor.newInstance(
                name ?: throw JsonUtil.missingProperty("name", "name", reader),
                etag ?: throw JsonUtil.missingProperty("etag", "etag", reader),
                type ?: throw JsonUtil.missingProperty("type", "type", reader),
                url ?: throw JsonUtil.missingProperty("url", "url", reader),
                localPath,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every key, localPath included, so a null localPath is handed to the nullable adapter
     * rather than skipped here.
     */
    override fun toJson(writer: JsonWriter, value_: CloudProjectResource?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("etag")
        stringAdapter.toJson(writer, value_.etag)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("localPath")
        nullableStringAdapter.toJson(writer, value_.localPath)
        writer.endObject()
    }
}
