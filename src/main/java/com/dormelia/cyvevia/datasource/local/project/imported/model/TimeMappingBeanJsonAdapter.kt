/*
 * Reads and writes TimeMappingBean as a two-key JSON object, using one shared float adapter for
 * both fields. Both keys are required. fromJson accepts them in any order, checks each value after
 * the object ends, and builds the bean only when both were seen.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TimeMappingBeanJsonAdapter(moshi: Moshi) : JsonAdapter<TimeMappingBean>() {
   private final val options: JsonReader.Options
   private final val floatAdapter: JsonAdapter<Float>

   init {
      this.options = JsonReader.Options.of("originTime", "time")
      this.floatAdapter = moshi.adapter(Float::class.java, emptySet(), "originTime")
   }

   override fun toString(): String {
      val builder: StringBuilder = StringBuilder(37)
      return builder.append("GeneratedJsonAdapter(").append("TimeMappingBean").append(')').toString()
   }

   override fun fromJson(reader: JsonReader): TimeMappingBean {
      reader.beginObject()
      var originTime: Float? = null
      var time: Float? = null

      // If a key appears twice, the later value overwrites the earlier one.
      while (reader.hasNext()) {
         when (reader.selectName(this.options)) {
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
            0 -> {
               originTime = this.floatAdapter.fromJson(reader)
               // A present key with a JSON null fails here, which is a different error from the
               // missing-key error below.
               if (originTime == null) {
                  throw Util.unexpectedNull("originTime", "originTime", reader)
               }
            }
            1 -> {
               time = this.floatAdapter.fromJson(reader)
               if (time == null) {
                  throw Util.unexpectedNull("time", "time", reader)
               }
            }
         }
      }

      reader.endObject()
      // These checks run after endObject, so a missing key is reported only once the whole object
      // is consumed. originTime is checked first, so an object lacking both keys reports
      // originTime.
      if (originTime == null) {
         throw Util.missingProperty("originTime", "originTime", reader)
      }
      if (time == null) {
         throw Util.missingProperty("time", "time", reader)
      }
      return TimeMappingBean(originTime, time)
   }

   override fun toJson(writer: JsonWriter, value: TimeMappingBean?) {
      if (value == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         writer.beginObject()
         writer.name("originTime")
         this.floatAdapter.toJson(writer, value.originTime)
         writer.name("time")
         this.floatAdapter.toJson(writer, value.time)
         writer.endObject()
      }
   }
}
