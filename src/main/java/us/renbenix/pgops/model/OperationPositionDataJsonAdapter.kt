/*
 * Reads and writes OperationPositionData as a JSON object, with the element type of activities
 * supplied at construction as the only entry of types. fromJson reads the keys in any order into
 * local variables and skips unknown keys. It builds the record only after the object closes, so a
 * missing key is reported once the whole object has been read. toJson writes the four fields in a
 * fixed order. Each field adapter is resolved once from the Moshi instance and reused on every
 * call.
 */
package us.renbenix.pgops.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class OperationPositionDataJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<OperationPositionData<T>>() {
  init {
    // Exactly one type argument, for T, must be given, because types[0] is read when listAdapter
    // is built.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  /**
   * selectName returns the index in this list, and the cases in fromJson depend on that order: id
   * is 0 and activities is 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "period", "activities")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val periodAdapter: JsonAdapter<OpsMaterialPeriod> =
      moshi.adapter(OpsMaterialPeriod::class.java, emptySet(), "period")

  /**
   * If types holds an Activity class, this resolves the adapter for List<Activity>.
   */
  private val listAdapter: JsonAdapter<List<T>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, types[0]), emptySet(), "activities")

  override fun toString(): kotlin.String = buildString(43) {
      append("GeneratedJsonAdapter(").append("OperationPositionData").append(')') }

  override fun fromJson(reader: JsonReader): OperationPositionData<T> {
    reader.beginObject()
    var id: String? = null
    var name: String? = null
    var period: OpsMaterialPeriod? = null
    var activities: List<T>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          // A key that is present with a null value fails here, which is a different error from a
          // missing key.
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
          period = periodAdapter.fromJson(reader)
          if (period == null) {
            throw Util.unexpectedNull("period", "period", reader)
          }
        }
        3 -> {
          activities = listAdapter.fromJson(reader)
          if (activities == null) {
            throw Util.unexpectedNull("activities", "activities", reader)
          }
        }
      }
    }
    reader.endObject()
    // Any of the four keys that is absent throws missingProperty here. If a key appears twice, the
    // later value overwrites the earlier one.
    return OperationPositionData<T>(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        period = period ?: throw Util.missingProperty("period", "period", reader),
        activities = activities ?: throw Util.missingProperty("activities", "activities", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OperationPositionData<T>?) {
    // Null is rejected here; wrapping the adapter with nullSafe is what lets null values through.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("period")
    periodAdapter.toJson(writer, value.period)
    writer.name("activities")
    listAdapter.toJson(writer, value.activities)
    writer.endObject()
  }
}
