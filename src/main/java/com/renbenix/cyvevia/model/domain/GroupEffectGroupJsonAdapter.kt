/*
 * Deserializes and serializes GroupEffectGroup with Moshi, mapping five JSON keys to constructor
 * arguments. fromJson reads the object once and stores each known key in a local. It clears a mask
 * bit only when uiGroup is read. After the loop, the mask decides between the plain constructor
 * and a reflective default-argument constructor that is cached in constructorRef. toJson writes
 * every field back under the same keys through the same delegate adapters, so both directions
 * share one key set.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil
import java.lang.reflect.Constructor

internal class GroupEffectGroupJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GroupEffectGroup>() {
    /**
     * selectName returns the indices 0 to 4 in this order, and the when branches in fromJson
     * depend on that exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("typeName", "uiType", "uiMarkLine", "uiIndex", "uiGroup")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "typeName")

    private val uiTypeAdapter: JsonAdapter<UIType> = moshi.adapter(UIType::class.java, emptySet(), "uiType")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "uiIndex")

    private val listAdapter: JsonAdapter<List<GroupEffectGroupItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GroupEffectGroupItem::class.java), emptySet(), "uiGroup")

    @Volatile
    private var constructorRef: Constructor<GroupEffectGroup>? = null

    override fun fromJson(reader: JsonReader): GroupEffectGroup {
        var typeName: String? = null
        var uiType: UIType? = null
        var uiMarkLine: String? = null
        var uiIndex: Int? = null
        var uiGroup: List<GroupEffectGroupItem>? = null

        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their values, so extra fields do
            // not fail parsing.
            when (reader.selectName(options)) {
                -1 -> run {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws unexpectedNull here, while an absent key is caught
                // only later by missingProperty.
                0 -> typeName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("typeName", "typeName", reader)
                1 -> uiType = uiTypeAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("uiType", "uiType", reader)
                2 -> uiMarkLine = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("uiMarkLine", "uiMarkLine", reader)
                3 -> uiIndex = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("uiIndex", "uiIndex", reader)
                4 -> {
                    // There is no null check, so an explicit null for uiGroup is accepted and
                    // passed on as null.
                    uiGroup = listAdapter.fromJson(reader)

                    // Clears bit 4 (0x10), which stands for the fifth constructor parameter,
                    // marking uiGroup as supplied so its default is not applied.
                    mask = mask and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()

        // This holds only when uiGroup was read. For example, a document with all five keys gives
        // -1 & ~0x10 = 0xFFFFFFEF and takes the plain constructor.
        if (mask == 0xFFFFFFEF.toInt()) {
            return GroupEffectGroup(
                typeName = typeName ?: throw JsonUtil.missingProperty("typeName", "typeName", reader),
                uiType = uiType ?: throw JsonUtil.missingProperty("uiType", "uiType", reader),
                uiMarkLine = uiMarkLine ?: throw JsonUtil.missingProperty("uiMarkLine", "uiMarkLine", reader),
                uiIndex = uiIndex ?: throw JsonUtil.missingProperty("uiIndex", "uiIndex", reader),
                uiGroup = uiGroup,
            )
        } else {
            // Without uiGroup, the synthetic Kotlin constructor is needed. Its extra Int is the
            // mask, and the set bit 4 makes it use uiGroup's default. The lookup runs once and is
            // then kept in constructorRef.
            val localConstructor: Constructor<GroupEffectGroup>? = this.constructorRef ?: GroupEffectGroup::class.java.let {  constructorCls ->
                constructorCls.getDeclaredConstructor(
                    String::class.java,
                    UIType::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    this.constructorRef = it
                } }
            // Required fields are still checked on this path, so a missing typeName fails here
            // too.
            return localConstructor!!.newInstance(
                typeName ?: throw JsonUtil.missingProperty("typeName", "typeName", reader),
                uiType ?: throw JsonUtil.missingProperty("uiType", "uiType", reader),
                uiMarkLine ?: throw JsonUtil.missingProperty("uiMarkLine", "uiMarkLine", reader),
                uiIndex ?: throw JsonUtil.missingProperty("uiIndex", "uiIndex", reader),
                uiGroup,
                mask,
                null
            )
        }
    }

    /**
     * Writes all five keys in a fixed order, including uiGroup when it is null. A null value_
     * throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: GroupEffectGroup?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("typeName")
        stringAdapter.toJson(writer, value_.typeName)
        writer.name("uiType")
        uiTypeAdapter.toJson(writer, value_.uiType)
        writer.name("uiMarkLine")
        stringAdapter.toJson(writer, value_.uiMarkLine)
        writer.name("uiIndex")
        intAdapter.toJson(writer, value_.uiIndex)
        writer.name("uiGroup")
        listAdapter.toJson(writer, value_.uiGroup)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("GroupEffectGroup").append(')') }
}
