/*
 * Converts FileEffectPackage to and from a JSON object with eight keys. Five string fields are
 * required. fromJson rejects an explicit null for them as soon as it is read, and rejects a
 * missing key after the object ends. type, params and uiParametersMappings are optional and become
 * null when missing or null. A single String adapter reads and writes all five required strings,
 * and toJson emits every key in declaration order.
 */
package com.dormelia.cyvevia.datasource.local.resource.effect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class FileEffectPackageJsonAdapter(moshi: Moshi) : JsonAdapter<FileEffectPackage>() {
   private final val options: JsonReader.Options
   private final val stringAdapter: JsonAdapter<String>
   private final val integerAdapter: JsonAdapter<Int?>
   private final val paramsAdapter: JsonAdapter<MutableList<FileEffectPackageParam>?>
   private final val uiParametersMappingsAdapter: JsonAdapter<MutableList<FileEffectUiParameter>?>

   init {
      // Positions in this list are the indices selectName returns, so branch 0 is effectKey and
      // branch 7 is uiParametersMappings; keep both in step when editing.
      this.options = JsonReader.Options.of(
         "effectKey", "type", "name", "categoryName", "iconPath", "renderDataFilePath", "params", "uiParametersMappings"
      )
      this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "effectKey")
      // The boxed Integer class is requested because type is nullable, and a JSON null for it is
      // stored rather than rejected.
      this.integerAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "type")
      this.paramsAdapter = moshi.adapter(
         Types.newParameterizedType(List::class.java, FileEffectPackageParam::class.java),
         emptySet(),
         "params"
      )
      this.uiParametersMappingsAdapter = moshi.adapter(
         Types.newParameterizedType(List::class.java, FileEffectUiParameter::class.java),
         emptySet(),
         "uiParametersMappings"
      )
   }

   override fun toString(): String {
      val builder: StringBuilder = StringBuilder(39)
      return builder.append("GeneratedJsonAdapter(").append("FileEffectPackage").append(')').toString()
   }

   override fun fromJson(reader: JsonReader): FileEffectPackage {
      reader.beginObject()
      // Each local starts null so the checks after endObject can tell which required keys never
      // appeared.
      var effectKey: String? = null
      var type: Int? = null
      var name: String? = null
      var categoryName: String? = null
      var iconPath: String? = null
      var renderDataFilePath: String? = null
      var params: MutableList<FileEffectPackageParam>? = null
      var uiParametersMappings: MutableList<FileEffectUiParameter>? = null

      while (reader.hasNext()) {
         when (reader.selectName(this.options)) {
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
            0 -> {
               effectKey = this.stringAdapter.fromJson(reader)
               // This throws while the loop is still running, so keys after the bad one are never
               // read.
               if (effectKey == null) {
                  throw Util.unexpectedNull("effectKey", "effectKey", reader)
               }
            }
            // There is no null check here: a null or absent type leaves the field null.
            1 -> type = this.integerAdapter.fromJson(reader)
            2 -> {
               name = this.stringAdapter.fromJson(reader)
               if (name == null) {
                  throw Util.unexpectedNull("name", "name", reader)
               }
            }
            3 -> {
               categoryName = this.stringAdapter.fromJson(reader)
               if (categoryName == null) {
                  throw Util.unexpectedNull("categoryName", "categoryName", reader)
               }
            }
            4 -> {
               iconPath = this.stringAdapter.fromJson(reader)
               if (iconPath == null) {
                  throw Util.unexpectedNull("iconPath", "iconPath", reader)
               }
            }
            5 -> {
               renderDataFilePath = this.stringAdapter.fromJson(reader)
               if (renderDataFilePath == null) {
                  throw Util.unexpectedNull("renderDataFilePath", "renderDataFilePath", reader)
               }
            }
            // Optional lists keep whatever the adapter returns, including null, and a later
            // duplicate key replaces an earlier list.
            6 -> params = this.paramsAdapter.fromJson(reader)
            7 -> uiParametersMappings = this.uiParametersMappingsAdapter.fromJson(reader)
         }
      }

      reader.endObject()
      // These checks run in constructor order and stop at the first failure, so an object lacking
      // both name and iconPath reports only name.
      if (effectKey == null) {
         throw Util.missingProperty("effectKey", "effectKey", reader)
      }
      if (name == null) {
         throw Util.missingProperty("name", "name", reader)
      }
      if (categoryName == null) {
         throw Util.missingProperty("categoryName", "categoryName", reader)
      }
      if (iconPath == null) {
         throw Util.missingProperty("iconPath", "iconPath", reader)
      }
      if (renderDataFilePath == null) {
         throw Util.missingProperty("renderDataFilePath", "renderDataFilePath", reader)
      }
      // By this point the five required strings are known to be non-null, which lets them pass as
      // non-null String arguments.
      return FileEffectPackage(
         effectKey, type, name, categoryName, iconPath, renderDataFilePath, params, uiParametersMappings
      )
   }

   override fun toJson(writer: JsonWriter, value: FileEffectPackage?) {
      if (value == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         // Every key is written, including the optional ones whose values may be null.
         writer.beginObject()
         writer.name("effectKey")
         this.stringAdapter.toJson(writer, value.effectKey)
         writer.name("type")
         this.integerAdapter.toJson(writer, value.type)
         writer.name("name")
         this.stringAdapter.toJson(writer, value.name)
         writer.name("categoryName")
         this.stringAdapter.toJson(writer, value.categoryName)
         writer.name("iconPath")
         this.stringAdapter.toJson(writer, value.iconPath)
         writer.name("renderDataFilePath")
         this.stringAdapter.toJson(writer, value.renderDataFilePath)
         writer.name("params")
         this.paramsAdapter.toJson(writer, value.params)
         writer.name("uiParametersMappings")
         this.uiParametersMappingsAdapter.toJson(writer, value.uiParametersMappings)
         writer.endObject()
      }
   }
}
