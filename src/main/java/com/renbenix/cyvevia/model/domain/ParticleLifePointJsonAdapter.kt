/*
 * Converts ParticleLifePoint to and from a JSON object with time, value, inControl and outControl
 * fields. fromJson reads the fields in any order into nullable locals. Once the object ends it
 * checks that time and value were present and fills in missing control points with the
 * constructor's defaults. toJson always writes all four fields.
 */
package com.renbenix.cyvevia.model.domain

import android.graphics.PointF
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class ParticleLifePointJsonAdapter : JsonAdapter<ParticleLifePoint>{
    private val options : JsonReader.Options = JsonReader.Options.of("time", "value", "inControl", "outControl")
    private val floatAdapter: JsonAdapter<Float>
    private val pointFAdapter: JsonAdapter<PointF>
    constructor(moshi: Moshi) {
        // One float adapter serves both time and value, and one PointF adapter serves both control
        // points.
        floatAdapter = moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "time")
        pointFAdapter = moshi.adapter(PointF::class.java, emptySet(), "inControl")
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ParticleLifePoint)"
    }

    override fun fromJson(reader: JsonReader): ParticleLifePoint {
        reader.beginObject()
        // Each local stays null until its field is read, and a repeated field keeps its last
        // value.
        var _time: Float? = null
        var _value: Float? = null
        var _inControl: PointF? = null
        var _outControl: PointF? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _time = floatAdapter.fromJson(reader)
                    if (_time == null) {
                        // An explicit JSON null is rejected at the field itself, for the control
                        // points too, whereas an absent field is handled after the loop.
                        throw JsonUtil.l("time", "time", reader)
                    }
                }
                1 -> {
                    _value = floatAdapter.fromJson(reader)
                    if (_value == null) {
                        throw JsonUtil.l("value__", "value", reader)
                    }
                }
                2 -> {
                    _inControl = pointFAdapter.fromJson(reader)
                    if (_inControl == null) {
                        throw JsonUtil.l("inControl", "inControl", reader)
                    }
                }
                3 -> {
                    _outControl = pointFAdapter.fromJson(reader)
                    if (_outControl == null) {
                        throw JsonUtil.l("outControl", "outControl", reader)
                    }
                }
                -1 -> {
                    // Names outside the four options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only time and value are required. For example, {"time":0.5,"value":2} yields control
        // points (0.25, 0.25) and (0.75, 0.75).
        if (_time == null) {
            throw JsonUtil.g("time", "time", reader)
        } else if (_value == null) {
            throw JsonUtil.g("value__", "value", reader)
        }
        return ParticleLifePoint(
            _time, _value, _inControl ?: PointF(0.25f, 0.25f), _outControl ?: PointF(0.75f, 0.75f)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ParticleLifePoint?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("time")
        floatAdapter.toJson(writer, value_.time)
        writer.name("value")
        floatAdapter.toJson(writer, value_.value)
        writer.name("inControl")
        pointFAdapter.toJson(writer, value_.inControl)
        // Default control points are written out too, so reading the output back restores the same
        // points.
        writer.name("outControl")
        pointFAdapter.toJson(writer, value_.outControl)
        writer.endObject()
    }
}
