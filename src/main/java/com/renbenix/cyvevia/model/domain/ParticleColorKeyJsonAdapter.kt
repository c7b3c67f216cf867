/*
 * Reads and writes ParticleColorKey as a JSON object with a single keys field, and hands the map
 * body to a Moshi adapter for a map of Int to Color. fromJson walks the names, keeps the last keys
 * value it sees and requires keys once the object ends; toJson writes that one field back.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil

class ParticleColorKeyJsonAdapter : JsonAdapter<ParticleColorKey> {
    private val options: JsonReader.Options = JsonReader.Options.of("keys")
    private val mapAdapter: JsonAdapter<Map<Int, Color>>
    constructor(moshi: Moshi) {
        // Int is given as its boxed Java type because a map's type argument cannot be a primitive.
        mapAdapter = moshi.adapter(Types.newParameterizedType(Map::class.java, Int::class.javaObjectType, Color::class.java), emptySet(), "keys")
    }

    override fun toString(): String {
        return ("GeneratedJsonAdapter(ParticleColorKey)")
    }

    override fun fromJson(reader: JsonReader): ParticleColorKey {
        reader.beginObject()
        var keys: Map<Int, Color>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    keys = mapAdapter.fromJson(reader)
                    if (keys == null) {
                        // An explicit null for keys is rejected here, while an absent keys field
                        // is caught only after the loop.
                        throw JsonUtil.l("keys", "keys",reader)
                    }
                }
                -1 -> {
                    // Names other than keys return -1, and both the name and its value are skipped
                    // so the reader lands on the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()
        if (keys == null) {
            throw JsonUtil.g("keys", "keys", reader)
        }
        return ParticleColorKey(keys)
    }

    override fun toJson(writer: JsonWriter, value_: ParticleColorKey?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("keys")
        mapAdapter.toJson(writer, value_.keys)
        writer.endObject()
    }
}
