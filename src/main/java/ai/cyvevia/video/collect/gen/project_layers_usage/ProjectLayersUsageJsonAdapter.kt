/*
 * Converts ProjectLayersUsage to and from a JSON object with Moshi. fromJson walks the object
 * once, routing each key by its position in options into a local nullable variable. After
 * endObject it builds the record by named arguments, throwing for any of the nine required keys
 * left unset. toJson writes all twenty-seven keys in a fixed order. Three shared adapters, one per
 * value type and nullability, do every field's reading and writing. Fields such as blend or is3d
 * travel as plain Strings.
 */
package ai.cyvevia.video.collect.gen.project_layers_usage

import json.JsonUtil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProjectLayersUsageJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectLayersUsage>() {

  /**
   * Twenty-seven names whose positions are the branch numbers in fromJson; for example, index 10
   * is vip and 26 is auto_beat. Inserting or reordering a name here without renumbering the
   * branches routes values into the wrong fields.
   */
  val options: JsonReader.Options = JsonReader.Options.of("updata_id", "project_status", "layer_id", "section_num", "order_num", "frames_counts", "start_time", "type", "name", "material_id", "vip", "is3d", "motion_blur", "cutout", "group_id", "parent_layer_id_in_project", "fx", "fx_curve", "preset", "transform", "transform_curve", "speed", "speed_curve", "blend", "blend_curve", "interpolation_in_project", "auto_beat")

  /**
   * Shared by the five required String fields: updata_id, project_status, layer_id, type and vip.
   */
  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "updata_id")

  /**
   * Reads and writes the four required numeric fields. No optional number exists here, so no
   * nullable Number adapter is declared.
   */
  val numberAdapter: JsonAdapter<Number> = moshi.adapter(Number::class.java, emptySet(), "section_num")

  /**
   * Serves all eighteen optional String fields, name and material_id plus indices 11 through 26.
   */
  val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

  override fun fromJson(reader: JsonReader): ProjectLayersUsage {
    reader.beginObject()
    // Each local stays null until its key is read. A repeated key overwrites, so the last
    // occurrence wins, and for an optional field a later null erases an earlier string.
    var updata_id: String? = null
    var project_status: String? = null
    var layer_id: String? = null
    var section_num: Number? = null
    var order_num: Number? = null
    var frames_counts: Number? = null
    var start_time: Number? = null
    var type: String? = null
    var name: String? = null
    var material_id: String? = null
    var vip: String? = null
    var is3d: String? = null
    var motion_blur: String? = null
    var cutout: String? = null
    var group_id: String? = null
    var parent_layer_id_in_project: String? = null
    var fx: String? = null
    var fx_curve: String? = null
    var preset: String? = null
    var transform: String? = null
    var transform_curve: String? = null
    var speed: String? = null
    var speed_curve: String? = null
    var blend: String? = null
    var blend_curve: String? = null
    var interpolation_in_project: String? = null
    var auto_beat: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName gives -1 without consuming the unknown name, so name and value are both
          // skipped; unknown keys are ignored rather than rejected.
          reader.skipName()
          reader.skipValue()
        }
        // A required key present with JSON null throws unexpectedNull right away. A required key
        // that is absent throws missingProperty only after the loop.
        0 -> updata_id = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("updata_id", "updata_id", reader)
        1 -> project_status = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("project_status", "project_status", reader)
        2 -> layer_id = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("layer_id", "layer_id", reader)
        // section_num, order_num, frames_counts and start_time are required numbers; their form
        // depends on the Number adapter that moshi supplies.
        3 -> section_num = numberAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("section_num", "section_num", reader)
        4 -> order_num = numberAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("order_num", "order_num", reader)
        5 -> frames_counts = numberAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("frames_counts", "frames_counts", reader)
        6 -> start_time = numberAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("start_time", "start_time", reader)
        7 -> type = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("type", "type", reader)
        // name and material_id are optional: JSON null and absence both leave them null.
        8 -> name = nullableStringAdapter.fromJson(reader)
        9 -> material_id = nullableStringAdapter.fromJson(reader)
        // vip is required even though the fields on both sides of it are optional; {"vip":null}
        // throws here.
        10 -> vip = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("vip", "vip", reader)
        // Indices 11 through 26 are all optional Strings, kept as given with no check against the
        // value lists in this package.
        11 -> is3d = nullableStringAdapter.fromJson(reader)
        12 -> motion_blur = nullableStringAdapter.fromJson(reader)
        13 -> cutout = nullableStringAdapter.fromJson(reader)
        14 -> group_id = nullableStringAdapter.fromJson(reader)
        15 -> parent_layer_id_in_project = nullableStringAdapter.fromJson(reader)
        16 -> fx = nullableStringAdapter.fromJson(reader)
        17 -> fx_curve = nullableStringAdapter.fromJson(reader)
        18 -> preset = nullableStringAdapter.fromJson(reader)
        19 -> transform = nullableStringAdapter.fromJson(reader)
        20 -> transform_curve = nullableStringAdapter.fromJson(reader)
        21 -> speed = nullableStringAdapter.fromJson(reader)
        22 -> speed_curve = nullableStringAdapter.fromJson(reader)
        23 -> blend = nullableStringAdapter.fromJson(reader)
        24 -> blend_curve = nullableStringAdapter.fromJson(reader)
        25 -> interpolation_in_project = nullableStringAdapter.fromJson(reader)
        26 -> auto_beat = nullableStringAdapter.fromJson(reader)
        else -> {}
      }
    }
    // The record is built only after the closing brace, so required-key validation sees every key
    // in the object.
    reader.endObject()
    // Required arguments are checked in parameter order, so with both layer_id and vip absent the
    // error names layer_id. Optional arguments pass through as null.
    return ProjectLayersUsage(
      updata_id = updata_id ?: throw JsonUtil.missingProperty("updata_id", "updata_id", reader),
      project_status = project_status ?: throw JsonUtil.missingProperty("project_status", "project_status", reader),
      layer_id = layer_id ?: throw JsonUtil.missingProperty("layer_id", "layer_id", reader),
      section_num = section_num ?: throw JsonUtil.missingProperty("section_num", "section_num", reader),
      order_num = order_num ?: throw JsonUtil.missingProperty("order_num", "order_num", reader),
      frames_counts = frames_counts ?: throw JsonUtil.missingProperty("frames_counts", "frames_counts", reader),
      start_time = start_time ?: throw JsonUtil.missingProperty("start_time", "start_time", reader),
      type = type ?: throw JsonUtil.missingProperty("type", "type", reader),
      name = name,
      material_id = material_id,
      vip = vip ?: throw JsonUtil.missingProperty("vip", "vip", reader),
      is3d = is3d,
      motion_blur = motion_blur,
      cutout = cutout,
      group_id = group_id,
      parent_layer_id_in_project = parent_layer_id_in_project,
      fx = fx,
      fx_curve = fx_curve,
      preset = preset,
      transform = transform,
      transform_curve = transform_curve,
      speed = speed,
      speed_curve = speed_curve,
      blend = blend,
      blend_curve = blend_curve,
      interpolation_in_project = interpolation_in_project,
      auto_beat = auto_beat,
    )
  }

  override fun toJson(writer: JsonWriter, value: ProjectLayersUsage?) {
    // Writing null is refused; wrap with nullSafe() for nullable values.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys come out in the order of options, whatever order they were read in, so a read-write
    // round trip can reorder keys and drops unknown ones.
    writer.beginObject()
    writer.name("updata_id")
    stringAdapter.toJson(writer, value.updata_id)
    writer.name("project_status")
    stringAdapter.toJson(writer, value.project_status)
    writer.name("layer_id")
    stringAdapter.toJson(writer, value.layer_id)
    writer.name("section_num")
    // Numbers are written by the same adapter that reads them, so the output form follows the
    // Number adapter moshi supplies.
    numberAdapter.toJson(writer, value.section_num)
    writer.name("order_num")
    numberAdapter.toJson(writer, value.order_num)
    writer.name("frames_counts")
    numberAdapter.toJson(writer, value.frames_counts)
    writer.name("start_time")
    numberAdapter.toJson(writer, value.start_time)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("name")
    // Every optional key has its name written; a null value then becomes JSON null or is dropped
    // with its name, depending on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("material_id")
    nullableStringAdapter.toJson(writer, value.material_id)
    writer.name("vip")
    stringAdapter.toJson(writer, value.vip)
    writer.name("is3d")
    nullableStringAdapter.toJson(writer, value.is3d)
    writer.name("motion_blur")
    nullableStringAdapter.toJson(writer, value.motion_blur)
    writer.name("cutout")
    nullableStringAdapter.toJson(writer, value.cutout)
    writer.name("group_id")
    nullableStringAdapter.toJson(writer, value.group_id)
    writer.name("parent_layer_id_in_project")
    nullableStringAdapter.toJson(writer, value.parent_layer_id_in_project)
    writer.name("fx")
    nullableStringAdapter.toJson(writer, value.fx)
    writer.name("fx_curve")
    nullableStringAdapter.toJson(writer, value.fx_curve)
    writer.name("preset")
    nullableStringAdapter.toJson(writer, value.preset)
    writer.name("transform")
    nullableStringAdapter.toJson(writer, value.transform)
    writer.name("transform_curve")
    nullableStringAdapter.toJson(writer, value.transform_curve)
    writer.name("speed")
    nullableStringAdapter.toJson(writer, value.speed)
    writer.name("speed_curve")
    nullableStringAdapter.toJson(writer, value.speed_curve)
    writer.name("blend")
    nullableStringAdapter.toJson(writer, value.blend)
    writer.name("blend_curve")
    nullableStringAdapter.toJson(writer, value.blend_curve)
    writer.name("interpolation_in_project")
    nullableStringAdapter.toJson(writer, value.interpolation_in_project)
    writer.name("auto_beat")
    nullableStringAdapter.toJson(writer, value.auto_beat)
    writer.endObject()
  }

  /**
   * The capacity 40 equals the output length: 21 characters of "GeneratedJsonAdapter(", 18 of
   * "ProjectLayersUsage" and 1 for ")".
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(")
    append("ProjectLayersUsage")
    append(')')
  }
}
