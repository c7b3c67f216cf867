/*
 * Converts AeEngineCurvePoint to and from a JSON object with four required keys, using Moshi.
 * fromJson matches each key against options by index and hands the value to one of three child
 * adapters, which are fetched from the Moshi instance once, at construction. It builds the object
 * only after the closing brace, and throws if any key is absent or holds JSON null. toJson writes
 * the same four keys in a fixed order and rejects a null value. Unknown keys are skipped when
 * reading.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class AeEngineCurvePointJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AeEngineCurvePoint>() {
  /**
   * The index selectName returns for each name (0 to 3, or -1 for no match) picks the when branch
   * in fromJson, so reordering these names means reordering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("time", "value", "inControlPoint",
      "outControlPoint")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "time")

  private val floatArrayAdapter: JsonAdapter<FloatArray> = moshi.adapter(FloatArray::class.java,
      emptySet(), "value")

  /**
   * One adapter serves both control point fields, and Types.arrayOf makes Moshi supply an array
   * adapter rather than a list adapter.
   */
  private val arrayOfVector2FAdapter: JsonAdapter<Array<Vector2F>> =
      moshi.adapter(Types.arrayOf(Vector2F::class.java), emptySet(), "inControlPoint")

  public override fun fromJson(reader: JsonReader): AeEngineCurvePoint {
    // Every local starts null so that a key that never appears can be told apart from one that was
    // read, and a repeated key overwrites the earlier value.
    var time: Double? = null
    var value: FloatArray? = null
    var inControlPoint: Array<Vector2F>? = null
    var outControlPoint: Array<Vector2F>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null in a required field throws at once instead of being treated as
        // missing.
        0 -> time = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("time", "time", reader)
        1 -> value = floatArrayAdapter.fromJson(reader) ?: throw unexpectedNull("value__", "value",
            reader)
        2 -> inControlPoint = arrayOfVector2FAdapter.fromJson(reader) ?:
            throw unexpectedNull("inControlPoint", "inControlPoint", reader)
        3 -> outControlPoint = arrayOfVector2FAdapter.fromJson(reader) ?:
            throw unexpectedNull("outControlPoint", "outControlPoint", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and then skipValue drop the unmatched key with its whole value, nested
          // objects included, so the reader stays aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so an object holding only "time" and "value" fails on
    // inControlPoint, the first absent field.
    return AeEngineCurvePoint(
        time = time ?: throw missingProperty("time", "time", reader),
        value = value ?: throw missingProperty("value__", "value", reader),
        inControlPoint = inControlPoint ?: throw missingProperty("inControlPoint",
            "inControlPoint", reader),
        outControlPoint = outControlPoint ?: throw missingProperty("outControlPoint",
            "outControlPoint", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AeEngineCurvePoint?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in this order, though fromJson accepts them in any order.
    writer.beginObject()
    writer.name("time")
    doubleAdapter.toJson(writer, value_.time)
    writer.name("value")
    floatArrayAdapter.toJson(writer, value_.value)
    writer.name("inControlPoint")
    arrayOfVector2FAdapter.toJson(writer, value_.inControlPoint)
    writer.name("outControlPoint")
    arrayOfVector2FAdapter.toJson(writer, value_.outControlPoint)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("AeEngineCurvePoint").append(')') }
}
