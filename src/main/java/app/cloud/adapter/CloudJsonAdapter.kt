/*
 * Reads and writes several domain types through one Moshi adapter, with the integer kind choosing
 * the format and the delegate handling nested values. Kinds 0–3 and 7 map JSON objects field by
 * field to cloud keyframes, particle size/opacity points and lives, remap info and keyframes, and
 * they return null when required fields are missing. Kinds 4–6 pass through to the delegate while
 * one reader or writer flag is temporarily changed. Any other kind reads null but writes an event
 * envelope, and in that case delegate is a Moshi instance. Property values of kinds 0 and 3 are
 * first read as raw JSON trees and converted after the object ends, so field order does not
 * matter.
 */
package app.cloud.adapter

import android.graphics.PointF
import json3.PropertyValueAdapter
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudKeyFrameBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudParticleSizeAndOpacityLifeBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudParticleSizeAndOpacityPointBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.RemapInfoBean
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import us.renbenix.pgcollect.data.EventBase

/**
 * 按 [kind] 分派的 Moshi [JsonAdapter]：Cloud* 模型、[KeyFrame]、[EventBase]，以及 serializeNulls / lenient / failOnUnknown 包装。
 */
class CloudJsonAdapter(
  private val delegate: Any,
  private val kind: Int,
) : JsonAdapter<Any?>() {

  override fun fromJson(reader: JsonReader): Any? {
    return when (kind) {
      0 -> {
      reader.beginObject()
      // These are the defaults when the control points are absent: (0.25, 0.25) in and (0.75,
      // 0.75) out. If the delegate returns null they become null and the keyframe is dropped.
      var controlPointList: List<Float>? = listOf(0.25f, 0.25f)
      var controlPoint2List: List<Float>? = listOf(0.75f, 0.75f)
      // Stays 100 when the field is absent.
      var type = 100
      var valueType: PropertyValueType? = null
      var value: Any? = null
      var time: Float? = null
      while (reader.hasNext()) {
        val name = reader.nextName()
        when (name) {
          "type" -> {
            type = reader.nextInt()
          }

          "time" -> {
            // Read as a double and narrowed, so an integer time such as 3 becomes 3.0f.
            time = reader.nextDouble().toFloat()
          }

          "value" -> {
            // Kept as a raw tree because valueType may appear later in the object, and conversion
            // waits until after endObject.
            value = reader.readJsonValue()
          }

          "valueType" -> {
            // Read as a double and truncated, so 2 and 2.0 both give 2. The code 10000 is mapped
            // to REMAP here, and toJson writes REMAP back as 10000.
            val tPropertyValueType = reader.nextDouble().toInt()
            if (tPropertyValueType == 10000) {
              valueType = PropertyValueType.REMAP
            } else {
              valueType = PropertyValueType.fromValue(tPropertyValueType)
            }
          }

          "inControlPoint" -> {
            controlPointList = (delegate as JsonAdapter<Any>).fromJson(reader) as List<Float>?
          }

          "outControlPoint" -> {
            controlPoint2List = (delegate as JsonAdapter<Any>).fromJson(reader) as List<Float>?
          }

          else -> {
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      var holder: PropertyValue? = null
      // Conversion needs both the type and the raw value. If either is missing, holder stays null
      // and the whole keyframe comes back as null.
      if (valueType != null && value != null) {
        holder = PropertyValueAdapter(valueMoshi, valueType!!).fromJsonValue(value!!)
      }

      // For example, {"time":1,"value":…,"valueType":…} with no control points yields a bean with
      // type 100 and the default control points.
      if (holder != null && time != null && controlPointList != null && controlPoint2List != null) {
        CloudKeyFrameBean(type, time!!, holder, valueType!!, controlPointList, controlPoint2List)
      } else {
        null
      }
    }
      // Same control-point defaults as kind 0, but the value is a plain number that is narrowed to
      // Float.
      1 -> {
      reader.beginObject()
      var controlPointList: List<Float>? = listOf(0.25f, 0.25f)
      var controlPoint2List: List<Float>? = listOf(0.75f, 0.75f)
      var time: Float? = null
      var value: Double? = null
      while (reader.hasNext()) {
        val name = reader.nextName()
        when (name) {
          "time" -> {
            time = reader.nextDouble().toFloat()
          }

          "value" -> {
            value = reader.nextDouble()
          }

          "inControlPoint" -> {
            controlPointList = (delegate as JsonAdapter<Any>).fromJson(reader) as List<Float>?
          }

          "outControlPoint" -> {
            controlPoint2List = (delegate as JsonAdapter<Any>).fromJson(reader) as List<Float>?
          }

          else -> {
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      var valueFloat: Float? = null
      if (value != null) {
        valueFloat = value.toFloat()
      }

      // Time and value are required. The control lists fail this check only if the delegate
      // returned null for them.
      if (valueFloat != null && time != null && controlPointList != null && controlPoint2List != null) {
        CloudParticleSizeAndOpacityPointBean(
          time!!,
          valueFloat,
          controlPointList,
          controlPoint2List
        )
      } else {
        null
      }
    }
      // Points are parsed by the delegate as a list of point beans. Both points and type are
      // required.
      2 -> {
      reader.beginObject()
      var points: List<CloudParticleSizeAndOpacityPointBean>? = null
      var type: String? = null
      while (reader.hasNext()) {
        val name = reader.nextName()
        if (name == "points") {
          points = (delegate as JsonAdapter<Any>).fromJson(reader) as List<CloudParticleSizeAndOpacityPointBean>?
        } else if (name == "type") {
          type = reader.nextString()
        } else {
          reader.skipValue()
        }
      }
      reader.endObject()
      if (type != null && points != null) {
        CloudParticleSizeAndOpacityLifeBean(points, type!!)
      } else {
        null
      }
    }
      // Only a convertible value is required here. Name defaults to empty and keyFrames may stay
      // null, so remap info without keyframes is still produced.
      3 -> {
      reader.beginObject()
      var keyFrames: List<CloudKeyFrameBean>? = null
      var valueType: PropertyValueType? = null
      var value: Any? = null
      var name = ""
      while (reader.hasNext()) {
        val nextName = reader.nextName()
        when (nextName) {
          "valueType" -> {
            val tPropertyValueType = reader.nextDouble().toInt()
            if (tPropertyValueType == 10000) {
              valueType = PropertyValueType.REMAP
            } else {
              valueType = PropertyValueType.fromValue(tPropertyValueType)
            }
          }

          "value" -> {
            value = reader.readJsonValue()
          }

          "name" -> {
            name = reader.nextString()
          }

          "keyFrames" -> {
            keyFrames = (delegate as JsonAdapter<Any>).fromJson(reader) as List<CloudKeyFrameBean>?
          }

          else -> {
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      var holder: PropertyValue? = null
      if (valueType != null && value != null) {
        holder = PropertyValueAdapter(valueMoshi, valueType!!).fromJsonValue(value!!)
      }

      if (holder != null) {
        RemapInfoBean(holder, valueType!!, name, keyFrames)
      } else {
        null
      }
    }
      // Reading passes straight through, because this kind's serializeNulls setting only affects
      // writing.
      4 -> {
      (delegate as JsonAdapter<Any>).fromJson(reader)
    }
      // The previous lenient flag is saved and restored in finally, so the change lasts only for
      // this delegate call, even when it throws.
      5 -> {
      val lenient = reader.isLenient
      reader.isLenient = true
      try {
        (delegate as JsonAdapter<Any>).fromJson(reader)
      } finally {
        reader.isLenient = lenient
      }
    }
      // Same save-and-restore pattern: unknown names fail only during this delegate call.
      6 -> {
      val failOnUnknown = reader.failOnUnknown()
      reader.setFailOnUnknown(true)
      try {
        (delegate as JsonAdapter<Any>).fromJson(reader)
      } finally {
        reader.setFailOnUnknown(failOnUnknown)
      }
    }
      // Unlike kinds 0 and 3, the value is parsed directly by the delegate as a PropertyValue.
      // FrameIndex and value are required, while type defaults to 100 and the control points
      // default to (0.25, 0.25) and (0.75, 0.75).
      7 -> {
      reader.beginObject()
      var type = 100
      var frameIndex: Int? = null
      var value: PropertyValue? = null
      var inControl: PointF = PointF(0.25f, 0.25f)
      var outControl: PointF = PointF(0.75f, 0.75f)
      while (reader.hasNext()) {
        val name = reader.nextName()
        when (name) {
          "type" -> {
            type = reader.nextInt()
          }

          "value" -> {
            value = (delegate as JsonAdapter<Any>).fromJson(reader) as PropertyValue?
          }

          "inControl" -> {
            inControl = readPointF(reader)
          }

          "outControl" -> {
            outControl = readPointF(reader)
          }

          "frameIndex" -> {
            frameIndex = reader.nextInt()
          }

          else -> {
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      if (frameIndex != null && value != null) {
        KeyFrame(type, frameIndex!!, value, inControl, outControl)
      } else {
        null
      }
    }
      else -> null
    }
  }

  /**
   * For bean kinds, a null object is written as JSON null, and the field names mirror those
   * fromJson reads so the output parses back with the same kind.
   */
  override fun toJson(writer: JsonWriter, obj: Any?) {
    when (kind) {
      0 -> {
      val bean = obj as CloudKeyFrameBean?
      if (bean == null) {
        writer.nullValue()
        return
      }

      val type = bean.valueType
      writer.beginObject()
      writer.name("type").value(bean.type)
      writer.name("time").value(bean.time)
      writer.name("value")
      // The property value is written by an adapter chosen from the bean's value type, the same
      // rule fromJson uses to read it.
      PropertyValueAdapter(valueMoshi, type).writeValue(writer, bean.value)
      // REMAP is encoded as 10000, which fromJson maps back to REMAP, and other types write their
      // own number.
      if (type == PropertyValueType.REMAP) {
        writer.name("valueType").value(10000L)
      } else {
        writer.name("valueType").value(type.type)
      }

      writer.name("inControlPoint")
      val controlList = bean.inControlPoint
      writer.beginArray()
      // Only the first two entries are written. A list shorter than two throws
      // IndexOutOfBoundsException, and longer lists are cut to two.
      writer.value(controlList[0])
      writer.value(controlList[1])
      writer.endArray()
      writer.name("outControlPoint")
      val controlList2 = bean.outControlPoint
      writer.beginArray()
      writer.value(controlList2[0])
      writer.value(controlList2[1])
      writer.endArray()
      writer.endObject()
    }
      1 -> {
      val bean = obj as CloudParticleSizeAndOpacityPointBean?
      if (bean == null) {
        writer.nullValue()
        return
      }

      writer.beginObject()
      writer.name("time").value(bean.time)
      writer.name("value").value(bean.value)
      writer.name("inControlPoint")
      val controlList = bean.inControlPoint
      writer.beginArray()
      writer.value(controlList[0])
      writer.value(controlList[1])
      writer.endArray()
      writer.name("outControlPoint")
      val controlList2 = bean.outControlPoint
      writer.beginArray()
      writer.value(controlList2[0])
      writer.value(controlList2[1])
      writer.endArray()
      writer.endObject()
    }
      2 -> {
      val bean = obj as CloudParticleSizeAndOpacityLifeBean?
      if (bean == null) {
        writer.nullValue()
        return
      }

      writer.beginObject()
      writer.name("points")
      (delegate as JsonAdapter<Any>).toJson(writer, bean.points)
      writer.name("type").value(bean.type)
      writer.endObject()
    }
      3 -> {
      val bean = obj as RemapInfoBean?
      if (bean == null) {
        writer.nullValue()
        return
      }

      val type = bean.valueType
      writer.beginObject()
      writer.name("name").value(bean.name)
      writer.name("value")
      PropertyValueAdapter(valueMoshi, type).writeValue(writer, bean.value)
      // Same REMAP-to-10000 encoding as kind 0.
      val valueType = if (type == PropertyValueType.REMAP) 10000 else type.type
      writer.name("valueType").value(valueType)
      writer.name("keyFrames")
      (delegate as JsonAdapter<Any>).toJson(writer, bean.keyFrames)
      writer.endObject()
    }
      4 -> {
      // serializeNulls is forced on during the delegate call and then restored, so null fields
      // inside the delegated value are written instead of omitted.
      val serializeNulls = writer.serializeNulls
      writer.serializeNulls = true
      try {
        (delegate as JsonAdapter<Any>).toJson(writer, obj)
      } finally {
        writer.serializeNulls = serializeNulls
      }
    }
      5 -> {
      val lenient = writer.isLenient
      writer.isLenient = true
      try {
        (delegate as JsonAdapter<Any>).toJson(writer, obj)
      } finally {
        writer.isLenient = lenient
      }
    }
      // Writing passes straight through, because failOnUnknown only concerns reading.
      6 -> {
      (delegate as JsonAdapter<Any>).toJson(writer, obj)
    }
      7 -> {
      val bean = obj as KeyFrame?
      if (bean == null) {
        writer.nullValue()
        return
      }

      writer.beginObject()
      writer.name("type").value(bean.type)
      writer.name("frameIndex").value(bean.frameIndex)
      writer.name("value")
      (delegate as JsonAdapter<Any>).toJson(writer, bean.value)
      writer.name("inControl")
      val inControl = bean.inControl
      writePointF(writer, inControl)
      writer.name("outControl")
      val outControl = bean.outControl
      writePointF(writer, outControl)
      writer.endObject()
    }
      else -> {
      // A null event still produces an object with no data field.
      val event = obj as EventBase<*>?
      writer.beginObject()
      writer.name("session_id").value(event?.sessionId)
      writer.name("evt_id").value(event?.eventId)
      writer.name("ts").value(event?.timestamp)
      if (event != null) {
        val data = event.data
        // The adapter is looked up from the runtime class of data, so data must not be null or the
        // cast throws.
        val typeAdapter = (delegate as Moshi).adapter<Any>((data as Any).javaClass)
        writer.name("data")
        typeAdapter.toJson(writer, data)
      }
      writer.endObject()
    }
    }
  }

  /**
   * Wrapper kinds describe themselves by the delegate plus the flag they set, and all other kinds
   * use the default text.
   */
  override fun toString(): String {
    when (kind) {
      4 -> return "${delegate}.serializeNulls()"

      5 -> return "${delegate}.lenient()"

      6 -> return "${delegate}.failOnUnknown()"

      else -> return super.toString()
    }
  }

  companion object {
    /** Reads and writes the property values of kinds 0 and 3 by their value type. */
    private val valueMoshi: Moshi = Moshi.Builder().build()

    /**
     * Missing x or y default to 0, so {} gives PointF(0, 0), and other keys are skipped.
     */
    private fun readPointF(reader: JsonReader): PointF {
      reader.beginObject()
      var x = 0.0f
      var y = 0.0f
      while (reader.hasNext()) {
        val name = reader.nextName()
        when (name) {
          "x" -> {
            x = reader.nextDouble().toFloat()
          }

          "y" -> {
            y = reader.nextDouble().toFloat()
          }

          else -> {
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      return PointF(x, y)
    }

    /**
     * Writes the same x/y object shape that readPointF parses.
     */
    private fun writePointF(writer: JsonWriter, p: PointF) {
      writer.beginObject()
      writer.name("x").value(p.x)
      writer.name("y").value(p.y)
      writer.endObject()
    }
  }
}
