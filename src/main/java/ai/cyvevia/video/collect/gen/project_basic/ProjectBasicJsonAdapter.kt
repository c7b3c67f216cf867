/*
 * Converts ProjectBasic to and from a JSON object with Moshi, routing each key by its position in
 * one shared name list. fromJson collects values into local nullable variables while walking the
 * object. After endObject it builds the record, throwing if a required key was null or absent.
 * toJson writes all thirteen keys in a fixed order. Four adapters, one per value type and
 * nullability, are shared by every field of that kind.
 */
package ai.cyvevia.video.collect.gen.project_basic

import json.JsonUtil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProjectBasicJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectBasic>() {

  /**
   * selectName returns an index into this list, and the when branches in fromJson are numbered by
   * those indices. Inserting or reordering a name here without renumbering the branches sends
   * values into the wrong fields.
   */
  val options: JsonReader.Options = JsonReader.Options.of("project_id", "project_name", "updata_id", "project_type", "project_status", "update_timestamp", "share_id", "current_edit_time", "resolution", "export_resolution", "project_fps", "video_duration", "canvas")

  /**
   * The name passed is that of the first field using it; the same instance reads and writes all
   * five required String fields.
   */
  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "project_id")

  /**
   * Comes from the Moshi instance, so how a Number is parsed and written depends on what that
   * instance supplies for Number.
   */
  val numberAdapter: JsonAdapter<Number> = moshi.adapter(Number::class.java, emptySet(), "update_timestamp")

  val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "share_id")

  val nullableNumberAdapter: JsonAdapter<Number?> = moshi.adapter(Number::class.java, emptySet(), "current_edit_time")

  override fun fromJson(reader: JsonReader): ProjectBasic {
    reader.beginObject()
    // Locals start null, so after the loop null means the key never appeared or, for an optional
    // field, was JSON null. Repeated keys overwrite: {"share_id":"a","share_id":null} leaves
    // share_id null.
    var project_id: String? = null
    var project_name: String? = null
    var updata_id: String? = null
    var project_type: String? = null
    var project_status: String? = null
    var update_timestamp: Number? = null
    var share_id: String? = null
    var current_edit_time: Number? = null
    var resolution: String? = null
    var export_resolution: Number? = null
    var project_fps: String? = null
    var video_duration: Number? = null
    var canvas: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName returns -1 without consuming an unknown name, so both the name and its
          // whole value must be skipped before the next key. Unknown keys are thus ignored, not
          // rejected.
          reader.skipName()
          reader.skipValue()
        }
        // A required key present with JSON null fails here at once via unexpectedNull. This is
        // distinct from the missingProperty error raised after the loop for a key that never
        // appears.
        0 -> project_id = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("project_id", "project_id", reader)
        1 -> project_name = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("project_name", "project_name", reader)
        2 -> updata_id = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("updata_id", "updata_id", reader)
        3 -> project_type = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("project_type", "project_type", reader)
        4 -> project_status = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("project_status", "project_status", reader)
        5 -> update_timestamp = numberAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("update_timestamp", "update_timestamp", reader)
        // Optional fields accept JSON null and keep it as null.
        6 -> share_id = nullableStringAdapter.fromJson(reader)
        7 -> current_edit_time = nullableNumberAdapter.fromJson(reader)
        8 -> resolution = nullableStringAdapter.fromJson(reader)
        9 -> export_resolution = nullableNumberAdapter.fromJson(reader)
        10 -> project_fps = nullableStringAdapter.fromJson(reader)
        11 -> video_duration = nullableNumberAdapter.fromJson(reader)
        12 -> canvas = nullableStringAdapter.fromJson(reader)
        else -> {}
      }
    }
    // Required checks run only after the whole object is consumed, so an absent key is reported at
    // the closing brace.
    reader.endObject()
    // Arguments are checked in parameter order. Example:
    // {"project_id":"p","project_name":"n","updata_id":"u","project_type":"t","project_status":"s"}
    // throws missingProperty for update_timestamp. Adding "update_timestamp":1 yields a record
    // whose seven optional fields are null.
    return ProjectBasic(
      project_id = project_id ?: throw JsonUtil.missingProperty("project_id", "project_id", reader),
      project_name = project_name ?: throw JsonUtil.missingProperty("project_name", "project_name", reader),
      updata_id = updata_id ?: throw JsonUtil.missingProperty("updata_id", "updata_id", reader),
      project_type = project_type ?: throw JsonUtil.missingProperty("project_type", "project_type", reader),
      project_status = project_status ?: throw JsonUtil.missingProperty("project_status", "project_status", reader),
      update_timestamp = update_timestamp ?: throw JsonUtil.missingProperty("update_timestamp", "update_timestamp", reader),
      share_id = share_id,
      current_edit_time = current_edit_time,
      resolution = resolution,
      export_resolution = export_resolution,
      project_fps = project_fps,
      video_duration = video_duration,
      canvas = canvas,
    )
  }

  override fun toJson(writer: JsonWriter, value: ProjectBasic?) {
    // Null input is refused; callers needing null support wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("project_id")
    stringAdapter.toJson(writer, value.project_id)
    writer.name("project_name")
    stringAdapter.toJson(writer, value.project_name)
    writer.name("updata_id")
    stringAdapter.toJson(writer, value.updata_id)
    writer.name("project_type")
    stringAdapter.toJson(writer, value.project_type)
    writer.name("project_status")
    stringAdapter.toJson(writer, value.project_status)
    writer.name("update_timestamp")
    numberAdapter.toJson(writer, value.update_timestamp)
    // Optional fields always get their name written. Whether a null value then appears as JSON
    // null or is dropped with its name depends on the writer's serializeNulls setting.
    writer.name("share_id")
    nullableStringAdapter.toJson(writer, value.share_id)
    writer.name("current_edit_time")
    nullableNumberAdapter.toJson(writer, value.current_edit_time)
    writer.name("resolution")
    nullableStringAdapter.toJson(writer, value.resolution)
    writer.name("export_resolution")
    nullableNumberAdapter.toJson(writer, value.export_resolution)
    writer.name("project_fps")
    nullableStringAdapter.toJson(writer, value.project_fps)
    writer.name("video_duration")
    nullableNumberAdapter.toJson(writer, value.video_duration)
    writer.name("canvas")
    nullableStringAdapter.toJson(writer, value.canvas)
    writer.endObject()
  }

  /**
   * The capacity 34 equals the output length: 21 characters of "GeneratedJsonAdapter(", 12 of
   * "ProjectBasic" and 1 for ")".
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(")
    append("ProjectBasic")
    append(')')
  }
}
