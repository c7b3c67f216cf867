/*
 * Decodes and encodes OperationPositionData for a given activity type T. Moshi supplies that type
 * through the types array, and only the activities list depends on it; id, name and period use
 * fixed adapters. fromJson and toJson follow the same steps as the other adapters here: match the
 * name, convert the value, check required fields, build.
 */
package ai.video.cyvevia.api.ops.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

public class OperationPositionDataJsonAdapter<T : Activity>(
  moshi: Moshi,
  types: Array<Type>,
) : JsonAdapter<OperationPositionData<T>>() {
  /**
   * Exactly one type argument must arrive, to match the single type variable. For
   * OperationPositionData<ConfigActivity> the array is [ConfigActivity]. Any other count throws
   * IllegalArgumentException while the adapter is being constructed.
   */
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "period", "activities")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val periodAdapter: JsonAdapter<Period> = moshi.adapter(Period::class.java, emptySet(),
      "period")

  /**
   * types[0] becomes the list's element type, so Moshi looks up the adapter for T. With
   * ConfigActivity, each element is read by ConfigActivityJsonAdapter.
   */
  private val activitiesAdapter: JsonAdapter<List<T>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, types.get(0)), emptySet(),
      "activities")

  override fun fromJson(reader: JsonReader): OperationPositionData<T> {
    var id: String? = null
    var name: String? = null
    var period: Period? = null
    var activities: List<T>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> period = periodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("period", "period",
            reader)
        // An empty list is accepted; only a null or absent activities key fails.
        3 -> activities = activitiesAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("activities", "activities", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OperationPositionData(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        period = period ?: throw Util.missingProperty("period", "period", reader),
        activities = activities ?: throw Util.missingProperty("activities", "activities", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OperationPositionData<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("period")
    periodAdapter.toJson(writer, value_.period)
    writer.name("activities")
    activitiesAdapter.toJson(writer, value_.activities)
    writer.endObject()
  }

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("OperationPositionData").append(')')
    }
}
