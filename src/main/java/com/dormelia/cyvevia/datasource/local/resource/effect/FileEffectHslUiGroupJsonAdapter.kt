/*
 * Converts FileEffectHslUiGroup to and from a JSON object with the keys name, color and items.
 * Every field is nullable, so fromJson never rejects a value. Missing keys and explicit nulls both
 * leave the field null, and unknown keys are skipped.
 */
package com.dormelia.cyvevia.datasource.local.resource.effect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class FileEffectHslUiGroupJsonAdapter(moshi: Moshi) : JsonAdapter<FileEffectHslUiGroup>() {
   private final val options: JsonReader.Options
   private final val stringAdapter: JsonAdapter<String?>
   private final val itemsAdapter: JsonAdapter<MutableList<FileHslEffectPackage>?>

   init {
      this.options = JsonReader.Options.of("name", "color", "items")
      // One String adapter serves both name and color.
      this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "name")
      // The adapter is requested for a List of FileHslEffectPackage, and fromJson assigns its
      // result to a MutableList field.
      this.itemsAdapter = moshi.adapter(
         Types.newParameterizedType(List::class.java, FileHslEffectPackage::class.java),
         emptySet(),
         "items"
      )
   }

   override fun toString(): String {
      val builder: StringBuilder = StringBuilder(42)
      return builder.append("GeneratedJsonAdapter(").append("FileEffectHslUiGroup").append(')').toString()
   }

   override fun fromJson(reader: JsonReader): FileEffectHslUiGroup {
      reader.beginObject()
      var name: String? = null
      var color: String? = null
      var items: MutableList<FileHslEffectPackage>? = null

      while (reader.hasNext()) {
         when (reader.selectName(this.options)) {
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
            // No null checks are needed here because the constructor accepts null for every
            // parameter.
            0 -> name = this.stringAdapter.fromJson(reader)
            1 -> color = this.stringAdapter.fromJson(reader)
            2 -> items = this.itemsAdapter.fromJson(reader)
         }
      }

      reader.endObject()
      return FileEffectHslUiGroup(name, color, items)
   }

   override fun toJson(writer: JsonWriter, value: FileEffectHslUiGroup?) {
      if (value == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         // All three keys are written in a fixed order, with null values passed straight to each
         // adapter.
         writer.beginObject()
         writer.name("name")
         this.stringAdapter.toJson(writer, value.name)
         writer.name("color")
         this.stringAdapter.toJson(writer, value.color)
         writer.name("items")
         this.itemsAdapter.toJson(writer, value.items)
         writer.endObject()
      }
   }
}
