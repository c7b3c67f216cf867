/*
 * Reads and writes Share objects for Moshi. fromJson scans the keys of the object in any order,
 * hands each value to the adapter for its type, and builds Share once the object is closed. toJson
 * always writes all six keys, in declaration order, including null ones. String, Long, Int and
 * List<String> adapters are resolved once from Moshi in the constructor.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ShareJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Share>() {
  /**
   * Indices 0 to 5 here map to the when branches in fromJson, so reordering this list without
   * reordering those branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "author", "expireAt",
      "juiceAmount", "resource", "comment")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * javaObjectType gives the boxed Long, so a JSON null can be read as null rather than failing as
   * a primitive would.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "expireAt")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "juiceAmount")

  /**
   * A parameterized type is built so Moshi sees String as the element type; List::class.java alone
   * would lose it to erasure.
   */
  private val listAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "resource")

  override fun fromJson(reader: JsonReader): Share {
    var name: String? = null
    var author: String? = null
    var expireAt: Long? = null
    var juiceAmount: Int? = null
    var resource: List<String>? = null
    var comment: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key and its whole value, even a nested object or array, are skipped.
          reader.skipName()
          reader.skipValue()
        }
        0 -> name = stringAdapter.fromJson(reader)
        1 -> author = stringAdapter.fromJson(reader)
        2 -> expireAt = longAdapter.fromJson(reader)
        3 -> juiceAmount = integerAdapter.fromJson(reader)
        4 -> resource = listAdapter.fromJson(reader)
        5 -> comment = stringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return Share(
      name = name,
      author = author,
      expireAt = expireAt,
      juiceAmount = juiceAmount,
      resource = resource,
      comment = comment
    )
  }

  override fun toJson(writer: JsonWriter, value: Share?) {
    if (value == null) {
      // A null Share is rejected here; nullable output needs nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("author")
    stringAdapter.toJson(writer, value.author)
    writer.name("expireAt")
    longAdapter.toJson(writer, value.expireAt)
    writer.name("juiceAmount")
    integerAdapter.toJson(writer, value.juiceAmount)
    writer.name("resource")
    listAdapter.toJson(writer, value.resource)
    writer.name("comment")
    stringAdapter.toJson(writer, value.comment)
    writer.endObject()
  }

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Share").append(')') }
}
