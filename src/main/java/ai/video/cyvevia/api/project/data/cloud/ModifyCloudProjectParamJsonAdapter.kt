/*
 * Maps ModifyCloudProjectParam to and from a JSON object with two keys, name and active, through a
 * String adapter and a Boolean adapter taken from Moshi. On reading, both keys must appear with
 * non-null values, and on writing, both are always output.
 */
package ai.video.cyvevia.api.project.data.cloud

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ModifyCloudProjectParamJsonAdapter(moshi: Moshi) : JsonAdapter<ModifyCloudProjectParam>() {
   private val options: JsonReader.Options = JsonReader.Options.of("name", "active")

   private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

   private val activeAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
       "active")

   /**
    * Branch numbers follow the order in options, so name is 0 and active is 1, and any other key
    * is skipped with its value.
    */
   public override fun fromJson(reader: JsonReader): ModifyCloudProjectParam {
      var name: String? = null
      var active: Boolean? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
            0 -> name = nameAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
            1 -> active = activeAdapter.fromJson(reader) ?: throw unexpectedNull("active", "active", reader)
         }
      }
      reader.endObject()
      // Absence is checked only after endObject, so key order in the input does not matter.
      return ModifyCloudProjectParam(name = name ?: throw missingProperty("name", "name", reader), active =
          active ?: throw missingProperty("active", "active", reader))
   }

   /**
    * A null value throws instead of writing JSON null; wrapping with nullSafe allows it.
    */
   public override fun toJson(writer: JsonWriter, value_: ModifyCloudProjectParam?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("name")
      nameAdapter.toJson(writer, value_.name)
      writer.name("active")
      activeAdapter.toJson(writer, value_.active)
      writer.endObject()
   }

   public override fun toString(): String =
       buildString(45) { append("GeneratedJsonAdapter(ModifyCloudProjectParam)") }
}
