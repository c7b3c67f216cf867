/*
 * Turns JSON objects into TextureModelBean values and back, matching keys by the names in options
 * and handing each value to the adapter for its type. fromJson clears one mask bit per field it
 * reads. When all three were present it calls the normal constructor; otherwise it calls the
 * default-filling constructor, which it finds by reflection and keeps in constructorRef. toJson
 * writes all three keys in the same order every time.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.renbenix.cyvevia.model.domain.Vector2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TextureModelBeanJsonAdapter(moshi: Moshi) : JsonAdapter<TextureModelBean>() {
   private final val options: JsonReader.Options
   private final val intAdapter: JsonAdapter<Int>
   private final val vectorAdapter: JsonAdapter<Vector2>
   private final val stringAdapter: JsonAdapter<String>

   // Cached synthetic constructor that applies the default values
   @Volatile
   private var constructorRef: Constructor<TextureModelBean>? = null

   init {
      // The index of each name here is the case number that selectName returns in fromJson, so
      // reordering them means renumbering those branches.
      this.options = JsonReader.Options.of("type", "vector", "texturePath")
      this.intAdapter = moshi.adapter(Int::class.java, emptySet(), "type")
      this.vectorAdapter = moshi.adapter(Vector2::class.java, emptySet(), "vector")
      this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "texturePath")
   }

   override fun toString(): String {
      val builder: StringBuilder = StringBuilder(38)
      return builder.append("GeneratedJsonAdapter(").append("TextureModelBean").append(')').toString()
   }

   override fun fromJson(reader: JsonReader): TextureModelBean {
      // Absent fields reach the default-filling constructor as placeholders; the mask bit, not
      // this 0 or the nulls below, decides that the default is used.
      var type: Int? = 0
      reader.beginObject()
      var vector: Vector2? = null
      var texturePath: String? = null
      // Bits stay set for every property that was absent and needs its default
      var mask = -1
      while (reader.hasNext()) {
         when (reader.selectName(this.options)) {
            -1 -> {
               // Keys not in options are skipped together with their values, so extra JSON fields
               // are ignored.
               reader.skipName()
               reader.skipValue()
            }
            0 -> {
               type = this.intAdapter.fromJson(reader)
               // An explicit JSON null fails at once instead of falling back to the default.
               if (type == null) {
                  throw Util.unexpectedNull("type", "type", reader)
               }
               mask = mask and 1.inv()
            }
            1 -> {
               vector = this.vectorAdapter.fromJson(reader)
               if (vector == null) {
                  throw Util.unexpectedNull("vector", "vector", reader)
               }
               mask = mask and 2.inv()
            }
            2 -> {
               texturePath = this.stringAdapter.fromJson(reader)
               if (texturePath == null) {
                  throw Util.unexpectedNull("texturePath", "texturePath", reader)
               }
               mask = mask and 4.inv()
            }
         }
      }
      reader.endObject()
      // All three bits cleared means -1 with 7 removed, which is -8. For example, with only type
      // present the mask is -2, so vector and texturePath take their defaults.
      if (mask == -8) {
         return TextureModelBean(type as Int, vector as Vector2, texturePath as String)
      }
      val constructor: Constructor<TextureModelBean> = this.constructorRef
         ?: TextureModelBean::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Vector2::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
         ).also { this.constructorRef = it }
      return constructor.newInstance(type, vector, texturePath, mask, null)
   }

   override fun toJson(writer: JsonWriter, value: TextureModelBean?) {
      if (value == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         writer.beginObject()
         writer.name("type")
         this.intAdapter.toJson(writer, value.type)
         writer.name("vector")
         this.vectorAdapter.toJson(writer, value.vector)
         writer.name("texturePath")
         this.stringAdapter.toJson(writer, value.texturePath)
         writer.endObject()
      }
   }
}
