/*
 * Converts CloudBeatsBean to and from a JSON object with eight required members: five integers, a
 * boolean and two integer lists. fromJson matches each key against the options table and keeps the
 * latest value per key in local variables. It builds the bean only after the object is closed, so
 * key order in the input does not matter. toJson writes the same eight keys in a fixed order. The
 * JSON keys indexs and relativeTrackIndexs feed the Kotlin properties indexes and
 * relativeTrackIndexes.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import app.render2.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil

class CloudBeatsBeanJsonAdapter(moshi: Moshi) : JsonAdapter<CloudBeatsBean>() {
    /**
     * Key table for selectName. The position of each name is the number matched in fromJson's when
     * branches, so adding or reordering names means renumbering those branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("domain", "frequency", "indexs", "isOpen", "priority",
            "relativeTrackIndexs", "type", "volume")

    /**
     * One Int adapter serves all five integer members: domain, frequency, priority, type and
     * volume.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "domain")

    /**
     * Shared by both integer-list members, indexs and relativeTrackIndexs. Elements use the boxed
     * Integer type because generic list elements cannot be primitive.
     */
    private val indexesAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Int::class.javaObjectType), emptySet(), "indexes")

    private val isOpenAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isOpen")

    override fun toString(): String =
        StringBuilderUtils.buildWithCapacity(36, "GeneratedJsonAdapter(CloudBeatsBean)", "toString(...)")

    override fun fromJson(reader: JsonReader): CloudBeatsBean? {
        reader.beginObject()
        var domain: Int? = null
        var frequency: Int? = null
        var indexes: List<Int>? = null
        var isOpen: Boolean? = null
        var priority: Int? = null
        var relativeTrackIndexes: List<Int>? = null
        var type: Int? = null
        var volume: Int? = null
        // Each pass reads one member. A key seen twice keeps the later value, so
        // {"type":1,"type":2} yields type 2.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its whole value must be skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required key fails here at once, naming both the
                // Kotlin property and the JSON key, instead of waiting for the missing-property
                // check.
                0 -> domain = this.intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("domain", "domain", reader)
                1 -> frequency = this.intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("frequency", "frequency", reader)
                2 -> indexes = this.indexesAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("indexes", "indexs", reader)
                3 -> isOpen = this.isOpenAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isOpen", "isOpen", reader)
                4 -> priority = this.intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("priority", "priority", reader)
                5 -> relativeTrackIndexes = this.indexesAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("relativeTrackIndexes", "relativeTrackIndexs", reader)
                6 -> type = this.intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("type", "type", reader)
                7 -> volume = this.intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("volume", "volume", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and the first such key in constructor
        // order throws. For example, an object lacking only volume fails on volume after every
        // other member has been read.
        return CloudBeatsBean(
            domain = domain ?: throw JsonUtil.missingProperty("domain", "domain", reader),
            frequency = frequency ?: throw JsonUtil.missingProperty("frequency", "frequency", reader),
            indexes = indexes ?: throw JsonUtil.missingProperty("indexes", "indexs", reader),
            isOpen = isOpen ?: throw JsonUtil.missingProperty("isOpen", "isOpen", reader),
            priority = priority ?: throw JsonUtil.missingProperty("priority", "priority", reader),
            relativeTrackIndexes = relativeTrackIndexes ?: throw JsonUtil.missingProperty("relativeTrackIndexes", "relativeTrackIndexs", reader),
            type = type ?: throw JsonUtil.missingProperty("type", "type", reader),
            volume = volume ?: throw JsonUtil.missingProperty("volume", "volume", reader))
    }

    override fun toJson(writer: JsonWriter, `value`: CloudBeatsBean?): Unit {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the same order as the options table and use the JSON spellings indexs and
        // relativeTrackIndexs, so the output reads back through fromJson.
        writer.beginObject()
        writer.name("domain")
        this.intAdapter.toJson(writer, `value`.domain)
        writer.name("frequency")
        this.intAdapter.toJson(writer, `value`.frequency)
        writer.name("indexs")
        this.indexesAdapter.toJson(writer, `value`.indexes)
        writer.name("isOpen")
        this.isOpenAdapter.toJson(writer, `value`.isOpen)
        writer.name("priority")
        this.intAdapter.toJson(writer, `value`.priority)
        writer.name("relativeTrackIndexs")
        this.indexesAdapter.toJson(writer, `value`.relativeTrackIndexes)
        writer.name("type")
        this.intAdapter.toJson(writer, `value`.type)
        writer.name("volume")
        this.intAdapter.toJson(writer, `value`.volume)
        writer.endObject()
    }
}
