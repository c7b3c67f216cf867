/*
 * Serializes ShareCloudProjectParam as a JSON object with the keys name, author, juiceAmount,
 * comment and resource, and parses it back. One String adapter handles the three text fields, an
 * Int adapter handles juiceAmount, and a list adapter handles resource. All five keys are required
 * on reading and are written in the same order every time.
 */
package ai.video.cyvevia.api.project.data.cloud

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ShareCloudProjectParamJsonAdapter(moshi: Moshi) : JsonAdapter<ShareCloudProjectParam>() {
   /**
    * Each name's position is the branch number used by the when in fromJson, so the two must
    * change together.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("name", "author", "juiceAmount", "comment", "resource")

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "juiceAmount")

   /**
    * The parameterized List<String> type lets Moshi build an adapter that reads each element as a
    * String instead of treating the list as raw.
    */
   private val resourceAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(
      Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "resource")

   /**
    * Fills nullable locals in whatever order the keys appear, then checks all of them once the
    * object is closed.
    */
   public override fun fromJson(reader: JsonReader): ShareCloudProjectParam {
      var name: String? = null
      var author: String? = null
      var juiceAmount: Int? = null
      var comment: String? = null
      var resource: List<String>? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            -1 -> {
               // selectName returned -1 for a key not in options. skipName and skipValue discard
               // that key along with its whole value.
               reader.skipName()
               reader.skipValue()
            }
            // A value that is present but null throws unexpectedNull at once, naming the field and
            // the reader's path.
            0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
                reader)
            1 -> author = stringAdapter.fromJson(reader) ?: throw unexpectedNull("author",
                "author", reader)
            2 -> juiceAmount = intAdapter.fromJson(reader) ?: throw unexpectedNull("juiceAmount",
                "juiceAmount", reader)
            3 -> comment = stringAdapter.fromJson(reader) ?: throw unexpectedNull("comment",
                "comment", reader)
            4 -> resource = resourceAdapter.fromJson(reader) ?: throw unexpectedNull("resource",
                "resource", reader)
         }
      }
      reader.endObject()
      // Any key never seen throws missingProperty. An empty JSON object therefore fails on name,
      // the first check.
      return ShareCloudProjectParam(
         name = name ?: throw missingProperty("name", "name", reader),
         author = author ?: throw missingProperty("author", "author", reader),
         juiceAmount = juiceAmount ?: throw missingProperty("juiceAmount", "juiceAmount", reader),
         comment = comment ?: throw missingProperty("comment", "comment", reader),
         resource = resource ?: throw missingProperty("resource", "resource", reader)
      )
   }

   /**
    * A null input throws. Otherwise every field is written, and an empty resource list comes out
    * as [].
    */
   public override fun toJson(writer: JsonWriter, value_: ShareCloudProjectParam?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("name")
      stringAdapter.toJson(writer, value_.name)
      writer.name("author")
      stringAdapter.toJson(writer, value_.author)
      writer.name("juiceAmount")
      intAdapter.toJson(writer, value_.juiceAmount)
      writer.name("comment")
      stringAdapter.toJson(writer, value_.comment)
      writer.name("resource")
      resourceAdapter.toJson(writer, value_.resource)
      writer.endObject()
   }

   /**
    * The capacity 44 is the exact length of the appended text.
    */
   public override fun toString(): String =
       buildString(44) { append("GeneratedJsonAdapter(ShareCloudProjectParam)") }
}
