/*
 * Converts CreateCloudProjectParam to and from a JSON object with eleven fixed keys, using one
 * adapter per value type that Moshi supplies at construction. fromJson reads keys in any order
 * into nullable locals, skips unknown keys, rejects explicit nulls, and then builds the object.
 * The keys version and type may be absent. A bit mask records which of those two arrived and picks
 * between the plain constructor and a reflective call to the default-argument constructor. toJson
 * writes every property back in the same key order.
 */
package ai.video.cyvevia.api.project.data.cloud

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class CreateCloudProjectParamJsonAdapter(moshi: Moshi) : JsonAdapter<CreateCloudProjectParam>() {
   /**
    * Each name's index here is the branch number that selectName returns in fromJson, so
    * reordering this list means renumbering the when branches.
    */
   private val options: JsonReader.Options = JsonReader.Options.of(
      "name", "cover", "active", "author", "duration", "frameSize", "fps", "version", "guid",
      "type", "resource"
   )

   /**
    * This one String adapter serves all six string fields, not only name.
    */
   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

   private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "active")

   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "duration")

   private val resourceAdapter: JsonAdapter<List<CloudResource>> = moshi.adapter<List<CloudResource>>(
      Types.newParameterizedType(List::class.java, CloudResource::class.java),
      emptySet(), "resource")

   @Volatile
   private var constructorRef: Constructor<CreateCloudProjectParam>? = null

   public override fun fromJson(reader: JsonReader): CreateCloudProjectParam {
      var name: String? = null
      var cover: String? = null
      var active: Boolean? = null
      var author: String? = null
      var duration: Int? = null
      var frameSize: String? = null
      var fps: Int? = null
      // version starts at 0 rather than null so that the reflective path can pass a primitive int
      // when the key is absent. The still-set 0x80 bit then makes the constructor use its own
      // default.
      var version: Int? = 0
      var guid: String? = null
      var type: String? = null
      var resource: List<CloudResource>? = null
      // Every bit starts set, and a bit is cleared only when its optional parameter is read. The
      // bit index equals the parameter position: version is 7 (0x80) and type is 9 (0x200).
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            -1 -> {
               // The unknown key and its whole value, nested content included, are discarded, so
               // extra fields do not fail parsing.
               reader.skipName()
               reader.skipValue()
            }
            // A key present with a JSON null throws unexpectedNull here, as in every branch below.
            0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
                reader)
            1 -> cover = stringAdapter.fromJson(reader) ?: throw unexpectedNull("cover", "cover",
                reader)
            2 -> active = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("active",
                "active", reader)
            3 -> author = stringAdapter.fromJson(reader) ?: throw unexpectedNull("author",
                "author", reader)
            4 -> duration = intAdapter.fromJson(reader) ?: throw unexpectedNull("duration",
                "duration", reader)
            5 -> frameSize = stringAdapter.fromJson(reader) ?: throw unexpectedNull("frameSize",
                "frameSize", reader)
            6 -> fps = intAdapter.fromJson(reader) ?: throw unexpectedNull("fps", "fps", reader)
            7 -> {
               version = intAdapter.fromJson(reader) ?: throw unexpectedNull("version", "version",
                   reader)
               // The bit is cleared only after a non-null value has been stored, so a cleared bit
               // guarantees that version is set.
               mask0 = mask0 and 0x80.inv()
            }
            8 -> guid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("guid", "guid",
                reader)
            9 -> {
               type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
               mask0 = mask0 and 0x200.inv()
            }
            10 -> resource = resourceAdapter.fromJson(reader) ?: throw unexpectedNull("resource",
                "resource", reader)
         }
      }
      reader.endObject()
      // 0xfffffd7f is all bits except 0x80 and 0x200, meaning both version and type arrived.
      // Example: version present but type absent gives mask0 = 0xffffff7f, which fails this test
      // and takes the reflective path.
      if (mask0 == 0xfffffd7f.toInt()) {
         // version!! and type as String hold because their bits were cleared only after non-null
         // reads. Required keys that never appeared still throw missingProperty.
         @Suppress("UNCHECKED_CAST")
         return CreateCloudProjectParam(
            name = name ?: throw missingProperty("name", "name", reader),
            cover = cover ?: throw missingProperty("cover", "cover", reader),
            active = active ?: throw missingProperty("active", "active", reader),
            author = author ?: throw missingProperty("author", "author", reader),
            duration = duration ?: throw missingProperty("duration", "duration", reader),
            frameSize = frameSize ?: throw missingProperty("frameSize", "frameSize", reader),
            fps = fps ?: throw missingProperty("fps", "fps", reader),
            version = version!!,
            guid = guid ?: throw missingProperty("guid", "guid", reader),
            type = type as String,
            resource = resource ?: throw missingProperty("resource", "resource", reader)
         )
      }
      // The signature is the eleven property types, then an int mask and the marker class. Boolean
      // and Int must be primitive types here or the lookup fails.
      val localConstructor: Constructor<CreateCloudProjectParam> = this.constructorRef ?:
          CreateCloudProjectParam::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, String::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // version and type are passed as they stand, possibly 0 and null, and the set bits in mask0
      // tell the constructor which of them to replace with defaults. The trailing null fills the
      // marker slot.
      return localConstructor.newInstance(
          name ?: throw missingProperty("name", "name", reader),
          cover ?: throw missingProperty("cover", "cover", reader),
          active ?: throw missingProperty("active", "active", reader),
          author ?: throw missingProperty("author", "author", reader),
          duration ?: throw missingProperty("duration", "duration", reader),
          frameSize ?: throw missingProperty("frameSize", "frameSize", reader),
          fps ?: throw missingProperty("fps", "fps", reader),
          version,
          guid ?: throw missingProperty("guid", "guid", reader),
          type,
          resource ?: throw missingProperty("resource", "resource", reader),
          mask0,
          null
           )
   }

   /**
    * All eleven keys are written and none is omitted. A null value throws instead of producing
    * JSON null.
    */
   public override fun toJson(writer: JsonWriter, value_: CreateCloudProjectParam?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("name")
      stringAdapter.toJson(writer, value_.name)
      writer.name("cover")
      stringAdapter.toJson(writer, value_.cover)
      writer.name("active")
      booleanAdapter.toJson(writer, value_.active)
      writer.name("author")
      stringAdapter.toJson(writer, value_.author)
      writer.name("duration")
      intAdapter.toJson(writer, value_.duration)
      writer.name("frameSize")
      stringAdapter.toJson(writer, value_.frameSize)
      writer.name("fps")
      intAdapter.toJson(writer, value_.fps)
      writer.name("version")
      intAdapter.toJson(writer, value_.version)
      writer.name("guid")
      stringAdapter.toJson(writer, value_.guid)
      writer.name("type")
      stringAdapter.toJson(writer, value_.type)
      writer.name("resource")
      resourceAdapter.toJson(writer, value_.resource)
      writer.endObject()
   }

   /**
    * The capacity 45 equals the length of the appended text.
    */
   public override fun toString(): String =
       buildString(45) { append("GeneratedJsonAdapter(CreateCloudProjectParam)") }
}
