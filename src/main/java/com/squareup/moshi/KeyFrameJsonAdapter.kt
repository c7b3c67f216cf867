/*
 * Converts between JSON and either untyped values or key-frame beans, depending on kind. For kind
 * 0, reading dispatches on the next token to an adapter for arrays, objects, strings, numbers or
 * booleans, and writing picks a Moshi adapter from the value's runtime class. For key frames, the
 * reader first scans the object ahead to learn valueType and builds a PropertyValueAdapter for it,
 * then reads all six fields. The writer emits those same six fields in a fixed order. The adapter
 * fields are set once in init and hold different adapters for each kind.
 */
package com.squareup.moshi

import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import json.JsonUtil
import json3.PropertyValueAdapter
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudKeyFrameBean as KeyFrameBean
import app.util.CommonHelpers

// Kind 0 adapts arbitrary JSON values; any other kind adapts key frames.
class KeyFrameJsonAdapter(
    val moshi: Moshi,
    val kind: Int
) : JsonAdapter<Any?>() {

    /**
     * For kind 1 this handles PropertyValueType; otherwise it reads JSON arrays as List.
     */
    val typeAdapter: JsonAdapter<Any?>
    /**
     * A null-safe Float for the time field in kind 1; otherwise the Map adapter for JSON objects.
     */
    val mapOrFloatAdapter: JsonAdapter<Any?>
    /**
     * A null-safe Int for the type field in kind 1; otherwise a String adapter.
     */
    val stringOrIntAdapter: JsonAdapter<Any?>
    /**
     * A null-safe List<Float> for both control points in kind 1; otherwise a Double adapter.
     */
    val listAdapter: JsonAdapter<Any?>
    /**
     * Typed Any because it holds the field-name Options in kind 1 but a Boolean adapter otherwise;
     * each use casts it back.
     */
    val booleanOrNamesAdapter: Any

    init {
        when (kind) {
            1 -> {
                // selectName returns the position in this list: 0 type, 1 time, 2 value, 3
                // valueType, 4 inControlPoint, 5 outControlPoint, or -1 for any other name.
                booleanOrNamesAdapter = JsonReader.Options.of(
                    "type",
                    "time",
                    "value",
                    "valueType",
                    "inControlPoint",
                    "outControlPoint"
                )
                typeAdapter = moshi.adapter<PropertyValueType>(
                    PropertyValueType::class.java,
                    emptySet<Annotation>(),
                    "valueType"
                ) as JsonAdapter<Any?>
                mapOrFloatAdapter = moshi.adapter(Float::class.javaPrimitiveType!!).nullSafe() as JsonAdapter<Any?>
                stringOrIntAdapter = moshi.adapter(Int::class.javaPrimitiveType!!).nullSafe() as JsonAdapter<Any?>
                listAdapter = moshi.adapter<List<Float>>(
                    Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
                    JsonUtil.noAnnotations,
                    null
                ).nullSafe() as JsonAdapter<Any?>
            }
            else -> {
                typeAdapter = moshi.adapter(List::class.java) as JsonAdapter<Any?>
                mapOrFloatAdapter = moshi.adapter(Map::class.java) as JsonAdapter<Any?>
                stringOrIntAdapter = moshi.adapter(String::class.java) as JsonAdapter<Any?>
                listAdapter = moshi.adapter(Double::class.javaObjectType) as JsonAdapter<Any?>
                booleanOrNamesAdapter = moshi.adapter(Boolean::class.javaObjectType)
            }
        }
    }

    override fun fromJson(reader: JsonReader): Any? {
        if (kind == 0) {
            return when (reader.peek()) {
                JsonReader.Token.STRING -> stringOrIntAdapter.fromJson(reader)
                JsonReader.Token.BOOLEAN -> (booleanOrNamesAdapter as JsonAdapter<*>).fromJson(reader)
                JsonReader.Token.NULL -> {
                    reader.nextNull<Any?>()
                    null
                }
                JsonReader.Token.BEGIN_ARRAY -> typeAdapter.fromJson(reader)
                JsonReader.Token.BEGIN_OBJECT -> mapOrFloatAdapter.fromJson(reader)
                // A number such as 3 comes back as Double 3.0, never as Int.
                JsonReader.Token.NUMBER -> listAdapter.fromJson(reader)
                else -> throw IllegalStateException("Expected a value but was ${reader.peek()} at path ${reader.path}")
            }
        }

        // The value adapter depends on valueType, so read it ahead first.
        val options = booleanOrNamesAdapter as JsonReader.Options
        // peekJson reads ahead without consuming reader, so the real pass below still starts at
        // the object's opening brace.
        val peek = reader.peekJson()
        peek.beginObject()
        var typeValue: PropertyValueType? = null
        while (peek.hasNext()) {
            when (peek.selectName(options)) {
                -1 -> {
                    peek.skipName()
                    peek.skipValue()
                }
                // Index 3 is valueType; this pass skips every other field.
                3 -> typeValue = typeAdapter.fromJson(peek) as PropertyValueType?
                else -> peek.skipValue()
            }
        }
        peek.endObject()
        // A missing or null valueType fails here with NullPointerException, before anything is
        // consumed from reader.
        val valueType = typeValue!!
        val valueAdapter = PropertyValueAdapter(moshi, valueType)

        reader.beginObject()
        var integer: Int? = null
        var f: Float? = null
        var propertyValue: PropertyValue? = null
        var type: PropertyValueType? = null
        var inValue: List<Float>? = null
        var outValue: List<Float>? = null
        // Fields may arrive in any order because the value adapter is already chosen; an unknown
        // name is skipped, and a repeated name keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> integer = stringOrIntAdapter.fromJson(reader) as Int?
                1 -> f = mapOrFloatAdapter.fromJson(reader) as Float?
                2 -> propertyValue = valueAdapter.fromJson(reader)
                3 -> type = typeAdapter.fromJson(reader) as PropertyValueType?
                4 -> inValue = listAdapter.fromJson(reader) as List<Float>?
                5 -> outValue = listAdapter.fromJson(reader) as List<Float>?
            }
        }
        reader.endObject()

        // All six fields are required: a missing or JSON-null field throws NullPointerException at
        // its !!.
        return KeyFrameBean(
            integer!!,
            f!!,
            propertyValue!!,
            type!!,
            inValue!!,
            outValue!!
        )
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        if (kind == 0) {
            // A null value throws here.
            val javaType = value!!.javaClass
            // A bare Any instance has no fields, so it is written as an empty object {}.
            if (javaType == Any::class.java) {
                writer.beginObject()
                writer.endObject()
            } else {
                var typeToUse: Class<*> = javaType
                // Subclasses such as LinkedHashMap or ArrayList are widened to Map or Collection
                // so those adapters handle them; any other class uses an adapter for its exact
                // class.
                if (Map::class.java.isAssignableFrom(javaType)) {
                    typeToUse = Map::class.java
                } else if (Collection::class.java.isAssignableFrom(javaType)) {
                    typeToUse = Collection::class.java
                }
                moshi.adapter<Any?>(typeToUse, JsonUtil.noAnnotations, null as String?)
                    .toJson(writer, value)
            }
            return
        }

        val keyFrame = value as KeyFrameBean?
            ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        val valueType = keyFrame.valueType
        // The value is written with an adapter chosen by this frame's valueType, which matches how
        // fromJson reads it.
        val valueAdapter = PropertyValueAdapter(moshi, valueType)

        // Fields are written in the same order as the Options list, though fromJson accepts any
        // order.
        writer.beginObject()
        writer.name("type")
        // No name call comes before the time value written below; the "time" name is passed to
        // this helper instead.
        CommonHelpers.writeIntField(
            keyFrame.type,
            stringOrIntAdapter as JsonAdapter<Int>,
            writer,
            "time"
        )
        mapOrFloatAdapter.toJson(writer, keyFrame.time)
        writer.name("value")
        valueAdapter.writeValue(writer, keyFrame.value)
        writer.name("valueType")
        typeAdapter.toJson(writer, valueType)
        writer.name("inControlPoint")
        listAdapter.toJson(writer, keyFrame.inControlPoint)
        writer.name("outControlPoint")
        listAdapter.toJson(writer, keyFrame.outControlPoint)
        writer.endObject()
    }

    override fun toString(): String {
        return if (kind == 0) "JsonAdapter(Object)" else super.toString()
    }
}
