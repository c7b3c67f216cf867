/*
 * Maps one JSON object to an Activity and back with Moshi. fromJson reads keys in any order into
 * local nullable vars, checks the required ones after the object closes, and then calls the
 * constructor. toJson writes all eight keys in a fixed order. Child adapters are fetched from
 * Moshi once, at construction, and reused on every call. Only Activity itself is built here, never
 * a subclass.
 */
package ai.video.cyvevia.api.ops.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ActivityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Activity>() {
  /**
   * selectName returns a name's position in this list, so this order must match the numbered
   * branches in fromJson. Reordering one without the other puts values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "pid", "rootId", "trackId",
      "fieldCode", "name", "period", "tag")

  /**
   * Shared by all five non-null string fields. The trailing name only appears in Moshi's error
   * message if no adapter can be found.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "pid")

  private val periodAdapter: JsonAdapter<Period> = moshi.adapter(Period::class.java, emptySet(),
      "period")

  private val tagAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tag")

  override fun fromJson(reader: JsonReader): Activity {
    var id: String? = null
    var pid: String? = null
    var rootId: String? = null
    var trackId: String? = null
    var fieldCode: String? = null
    var name: String? = null
    var period: Period? = null
    var tag: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null on a required key, such as {"id": null}, fails here with
        // unexpectedNull. A key that is simply absent is caught after the loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> pid = nullableStringAdapter.fromJson(reader)
        2 -> rootId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rootId", "rootId",
            reader)
        3 -> trackId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trackId",
            "trackId", reader)
        4 -> fieldCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fieldCode",
            "fieldCode", reader)
        5 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        6 -> period = periodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("period", "period",
            reader)
        7 -> tag = tagAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required var that is still null here never appeared, so missingProperty names it. For
    // example, an object with every key but period fails on period.
    return Activity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        pid = pid,
        rootId = rootId ?: throw Util.missingProperty("rootId", "rootId", reader),
        trackId = trackId ?: throw Util.missingProperty("trackId", "trackId", reader),
        fieldCode = fieldCode ?: throw Util.missingProperty("fieldCode", "fieldCode", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        period = period ?: throw Util.missingProperty("period", "period", reader),
        tag = tag
    )
  }

  override fun toJson(writer: JsonWriter, value_: Activity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("pid")
    // A null pid or tag is dropped from output, along with its name, unless the writer serializes
    // nulls.
    nullableStringAdapter.toJson(writer, value_.pid)
    writer.name("rootId")
    stringAdapter.toJson(writer, value_.rootId)
    writer.name("trackId")
    stringAdapter.toJson(writer, value_.trackId)
    writer.name("fieldCode")
    stringAdapter.toJson(writer, value_.fieldCode)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("period")
    periodAdapter.toJson(writer, value_.period)
    writer.name("tag")
    tagAdapter.toJson(writer, value_.tag)
    writer.endObject()
  }

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Activity").append(')')
    }
}
