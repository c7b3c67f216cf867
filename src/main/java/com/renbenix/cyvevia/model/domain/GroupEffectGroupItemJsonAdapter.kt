/*
 * Converts GroupEffectGroupItem to and from a JSON object with name, color, colorValue and items.
 * The first three must be present and non-null, while items may be missing or null. fromJson
 * tracks in a bit mask whether items appeared. When it did, the regular constructor is used; when
 * it did not, the Kotlin default-arguments constructor is called by reflection, so items gets its
 * declared default. toJson always writes all four keys in the same order.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil
import java.lang.reflect.Constructor

class GroupEffectGroupItemJsonAdapter(moshi: Moshi) : JsonAdapter<GroupEffectGroupItem>() {

    private val options = JsonReader.Options.of(
        "name",
        "color",
        "colorValue",
        "items"
    )

    /**
     * Serves both name and colorValue.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "color")

    private val nullableListOfStringAdapter = moshi.adapter<List<String>>(
            Types.newParameterizedType(MutableList::class.java, String::class.java),
        emptySet(),
        "items"
    )

    @Volatile
    private var constructorRef: Constructor<GroupEffectGroupItem>? = null

    override fun fromJson(reader: JsonReader): GroupEffectGroupItem {
        var local0: String? = null
        var local1: Int? = null
        var local2: String? = null
        var local3: List<String>? = null
        // A value of -1 means no defaulted field has been supplied yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> local0 = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name", "name", reader)
                1 -> local1 = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("color", "color", reader)
                2 -> local2 = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("colorValue", "colorValue", reader)
                3 -> {
                    // A JSON null is accepted here, unlike for the other keys, because items is a
                    // nullable list.
                    local3 = nullableListOfStringAdapter.fromJson(reader)
                    // items is the fourth parameter, so bit 3 (value 8) is cleared; -1 with bit 3
                    // cleared is -9, and every other bit stays set.
                    mask0 = mask0 and -9
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An explicit "items": null also takes this branch and stores null rather than the
        // default. Required fields are checked in declaration order, so the first missing one is
        // the one reported.
        return if (mask0 == -9) {
            GroupEffectGroupItem(
                local0 ?: throw JsonUtil.missingProperty("name", "name", reader),
                local1 ?: throw JsonUtil.missingProperty("color", "color", reader),
                local2 ?: throw JsonUtil.missingProperty("colorValue", "colorValue", reader),
                local3
            )
        } else {
            // The parameters are the four properties, the mask and a marker; the lookup happens
            // once and is then cached in constructorRef.
            val localConstructor = this.constructorRef ?: GroupEffectGroupItem::class.java.getDeclaredConstructor(
                String::class.java, Integer.TYPE, String::class.java, MutableList::class.java,
                Integer.TYPE, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(
                local0 ?: throw JsonUtil.missingProperty("name", "name", reader),
                local1 ?: throw JsonUtil.missingProperty("color", "color", reader),
                local2 ?: throw JsonUtil.missingProperty("colorValue", "colorValue", reader), local3, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: GroupEffectGroupItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("color")
        intAdapter.toJson(writer, value.color)
        writer.name("colorValue")
        stringAdapter.toJson(writer, value.colorValue)
        writer.name("items")
        nullableListOfStringAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("GroupEffectGroupItem").append(')')
    }
}
