/*
 * Converts OpsCategory to and from a JSON object. fromJson reads keys in any order into nullable
 * local variables and skips keys it does not know. After the object ends, it requires the six
 * non-null fields and lets isTest stay null. toJson writes all seven keys in a fixed order. One
 * string adapter serves the five required string fields, and a separate nullable adapter serves
 * isTest.
 */
package us.renbenix.pgops.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OpsCategoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OpsCategory>() {
  /**
   * selectName returns the index in this list, which the when cases below match: title is 2,
   * priority is 5 and isTest is 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "title", "parentId", "hash", "priority", "isTest")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * priority is read through Moshi's Int adapter, and a null value throws below instead of
   * defaulting to zero.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "priority")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "isTest")

  override fun toString(): kotlin.String = buildString(33) {
      append("GeneratedJsonAdapter(").append("OpsCategory").append(')') }

  override fun fromJson(reader: JsonReader): OpsCategory {
    reader.beginObject()
    var id: String? = null
    var name: String? = null
    var title: String? = null
    var parentId: String? = null
    var hash: String? = null
    var priority: Int? = null
    var isTest: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          // A present but null id fails here; an absent id fails only when the result is built.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        2 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        3 -> {
          parentId = stringAdapter.fromJson(reader)
          if (parentId == null) {
            throw Util.unexpectedNull("parentId", "parentId", reader)
          }
        }
        4 -> {
          hash = stringAdapter.fromJson(reader)
          if (hash == null) {
            throw Util.unexpectedNull("hash", "hash", reader)
          }
        }
        5 -> {
          priority = intAdapter.fromJson(reader)
          if (priority == null) {
            throw Util.unexpectedNull("priority", "priority", reader)
          }
        }
        // isTest takes null without any check, and if the key is absent it simply stays null.
        6 -> isTest = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // For example, an object with id, name, title, parentId and hash but no priority throws
    // missingProperty for priority, after the whole object has been read.
    return OpsCategory(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        parentId = parentId ?: throw Util.missingProperty("parentId", "parentId", reader),
        hash = hash ?: throw Util.missingProperty("hash", "hash", reader),
        priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
        isTest = isTest
    )
  }

  override fun toJson(writer: JsonWriter, value: OpsCategory?) {
    // Null is rejected; wrapping the adapter with nullSafe handles null values instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("parentId")
    stringAdapter.toJson(writer, value.parentId)
    writer.name("hash")
    stringAdapter.toJson(writer, value.hash)
    writer.name("priority")
    intAdapter.toJson(writer, value.priority)
    // The isTest name is written for every value; whether a null value appears in the output
    // depends on the writer's serializeNulls setting.
    writer.name("isTest")
    nullableStringAdapter.toJson(writer, value.isTest)
    writer.endObject()
  }
}
