/*
 * Reads and writes IndexesBean as a JSON object whose camera, empty and group keys are all
 * required integers, using one shared Int adapter. fromJson gathers values into nullable locals
 * and rejects an explicit null as soon as it is read. After the object closes, it rejects any key
 * that never appeared, checking camera, then empty, then group. toJson writes the three keys in
 * that same order.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class IndexesBeanJsonAdapter : JsonAdapter<IndexesBean> {
    private val intAdapter: JsonAdapter<Int>

    /**
     * selectName returns 0, 1 or 2 in this order, and the when branches depend on it; any other
     * key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("camera", "empty", "group")

    constructor(moshi: Moshi) : super() {
        intAdapter = moshi.adapter(Int::class.java, emptySet(), "camera")
    }

    override fun fromJson(jsonReader: JsonReader): IndexesBean? {
        var camera: Int? = null
        var empty: Int? = null
        var group: Int? = null
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            when (jsonReader.selectName(this.options)) {
                -1 -> {
                    // Both the unknown name and its value are skipped, so
                    // {"camera":1,"extra":[1,2],"empty":2,"group":3} still reads without error.
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }

                0 -> {
                    camera = this.intAdapter.fromJson(jsonReader)
                    // An explicit JSON null fails here with the key name, so it is never treated
                    // as a missing key.
                    if (camera == null) {
                        throw JsonUtil.unexpectedNull(
                            "camera",
                            "camera",
                            jsonReader
                        )
                    }
                }

                1 -> {
                    empty = this.intAdapter.fromJson(jsonReader)
                    if (empty == null) {
                        throw JsonUtil.unexpectedNull(
                            "empty",
                            "empty",
                            jsonReader
                        )
                    }
                }

                2 -> {
                    group = this.intAdapter.fromJson(jsonReader)
                    if (group == null) {
                        throw JsonUtil.unexpectedNull(
                            "group",
                            "group",
                            jsonReader
                        )
                    }
                }

            }
        }
        jsonReader.endObject()
        // Only the first absent key is reported: for {"camera":1,"group":3} the check on empty
        // throws, and group is never examined.
        if (camera == null) {
            throw JsonUtil.missingProperty(
                "camera",
                "camera",
                jsonReader
            )
        } else if (empty == null) {
            throw JsonUtil.missingProperty(
                "empty",
                "empty",
                jsonReader
            )
        } else if (group == null) {
            throw JsonUtil.missingProperty("group", "group", jsonReader)
        } else {
            return IndexesBean(
                (camera),
                (empty),
                (group)
            )
        }
    }

    override fun toJson(jsonWriter: JsonWriter, indexesBean: IndexesBean?) {
        if (indexesBean == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The same Int adapter serves all three keys, because each value is a non-null Int.
        val intAdapter2: JsonAdapter<Int> = this.intAdapter
        jsonWriter.beginObject()
        jsonWriter.name("camera")
        intAdapter2.toJson(jsonWriter,
            indexesBean.camera
        )
        jsonWriter.name("empty")
        intAdapter2.toJson(jsonWriter,
            indexesBean.empty
        )
        jsonWriter.name("group")
        intAdapter2.toJson(jsonWriter,
            indexesBean.group
        )
        jsonWriter.endObject()
    }

    override fun toString(): String {
        val sb = java.lang.StringBuilder(33)
        sb.append("GeneratedJsonAdapter(")
        sb.append("IndexesBean")
        sb.append(')')
        return sb.toString()
    }
}
