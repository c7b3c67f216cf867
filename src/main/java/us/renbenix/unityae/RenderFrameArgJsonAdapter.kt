/*
 * Converts RenderFrameArg to and from a JSON object with the keys time, export and newExport.
 * fromJson matches each key against a prebuilt options table and decodes its value into a nullable
 * local. It builds the object only after the closing brace, so every key must appear with a
 * non-null value. toJson writes the three keys in a fixed order.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class RenderFrameArgJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RenderFrameArg>() {
  /**
   * The positions here drive the when branches in fromJson (0 is time, 1 export, 2 newExport), so
   * reordering them changes which field each key fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("time", "export", "newExport")
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "time")
  /**
   * Both export and newExport are read and written through this one boolean adapter.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "export")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RenderFrameArg").append(')') }

  override fun fromJson(reader: JsonReader): RenderFrameArg {
    // A null local means the key has not been seen yet; a repeated key overwrites the earlier
    // value.
    var time: Double? = null
    var _export: Boolean? = null
    var newExport: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a known key fails at once instead of counting as absent.
        0 -> time = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("time", "time", reader)
        1 -> _export = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("export", "export",
            reader)
        2 -> newExport = booleanAdapter.fromJson(reader) ?: throw
            unexpectedNull("newExport", "newExport", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // For example, {"time":1.5,"export":true,"newExport":false,"x":0} still reads, with x
          // discarded.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are reported only here, after the whole object has been consumed; for example,
    // {"time":0.5,"export":true} fails on newExport.
    return RenderFrameArg(
        time = time ?: throw missingProperty("time", "time", reader),
        export = _export ?: throw missingProperty("export", "export", reader),
        newExport = newExport ?: throw missingProperty("newExport", "newExport", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RenderFrameArg?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    doubleAdapter.toJson(writer, value_.time)
    writer.name("export")
    booleanAdapter.toJson(writer, value_.export)
    writer.name("newExport")
    booleanAdapter.toJson(writer, value_.newExport)
    writer.endObject()
  }
}
