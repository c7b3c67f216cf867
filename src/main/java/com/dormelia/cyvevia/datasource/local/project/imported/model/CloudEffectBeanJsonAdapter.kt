/*
 * Reads and writes CloudEffectBean as a JSON object whose eight keys all map to required fields.
 * fromJson gathers each recognised key into a nullable local and constructs the bean only after
 * the object ends, failing on any missing or null field. toJson emits the keys in the same fixed
 * order, reusing delegates that are fetched from Moshi once per adapter instance.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CloudEffectBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CloudEffectBean>() {
    /**
     * selectName returns the position in this list, so reordering keys here without renumbering
     * the branches in fromJson would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("guid", "enable", "name", "properties",
        "renderDataFilePath", "serverGuid", "type", "versionGuid")

    /**
     * One String delegate serves all five text fields: guid, name, renderDataFilePath, serverGuid
     * and versionGuid.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "guid")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "enable")

    private val listAdapter: JsonAdapter<List<CloudPropertyBean>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CloudPropertyBean::class.java),
            emptySet(), "properties")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "type")

    override fun fromJson(reader: JsonReader): CloudEffectBean {
        var guid: String? = null
        var enable: Boolean? = null
        var name: String? = null
        var properties: List<CloudPropertyBean>? = null
        var renderDataFilePath: String? = null
        var serverGuid: String? = null
        var type: Int? = null
        var versionGuid: String? = null
        // The value must be a JSON object; beginObject fails on anything else, such as an array.
        reader.beginObject()
        while (reader.hasNext()) {
            // Each matched index, 0 to 7, fills one local; a repeated key overwrites its earlier
            // value.
            when (reader.selectName(options)) {
                0 -> {
                    // Every field here is non-null, so each branch turns a JSON null into an
                    // unexpectedNull error naming the field.
                    guid = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("guid", "guid", reader)
                }
                1 -> {
                    enable = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("enable", "enable", reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("name", "name", reader)
                }
                3 -> {
                    properties = listAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("properties", "properties", reader)
                }
                4 -> {
                    renderDataFilePath = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("renderDataFilePath", "renderDataFilePath", reader)
                }
                5 -> {
                    serverGuid = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("serverGuid", "serverGuid", reader)
                }
                6 -> {
                    type = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("type", "type", reader)
                }
                7 -> {
                    versionGuid = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("versionGuid", "versionGuid", reader)
                }
                -1 -> {
                    // Keys outside the list, index -1, are skipped together with their values, so
                    // extra JSON data is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field never seen stays null and raises missingProperty here; for example, an object
        // lacking versionGuid fails only after all the other fields have been read.
        return CloudEffectBean(
            guid = guid ?: throw Util.missingProperty("guid", "guid", reader),
            enable = enable ?: throw Util.missingProperty("enable", "enable", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            properties = properties ?: throw Util.missingProperty("properties", "properties", reader),
            renderDataFilePath = renderDataFilePath ?: throw Util.missingProperty("renderDataFilePath",
                "renderDataFilePath", reader),
            serverGuid = serverGuid ?: throw Util.missingProperty("serverGuid", "serverGuid", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            versionGuid = versionGuid ?: throw Util.missingProperty("versionGuid", "versionGuid", reader)
        )
    }

    /**
     * A null bean is rejected with a NullPointerException; wrap the adapter with nullSafe() to
     * allow it.
     */
    override fun toJson(writer: JsonWriter, value_: CloudEffectBean?) {
        if (value_ == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("guid")
        stringAdapter.toJson(writer, value_.guid)
        writer.name("enable")
        booleanAdapter.toJson(writer, value_.enable)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("properties")
        listAdapter.toJson(writer, value_.properties)
        writer.name("renderDataFilePath")
        stringAdapter.toJson(writer, value_.renderDataFilePath)
        writer.name("serverGuid")
        stringAdapter.toJson(writer, value_.serverGuid)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("versionGuid")
        stringAdapter.toJson(writer, value_.versionGuid)
        writer.endObject()
    }

    /**
     * Capacity 37 is 21 chars for GeneratedJsonAdapter(, 15 for CloudEffectBean and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("CloudEffectBean").append(')')
        }
}
