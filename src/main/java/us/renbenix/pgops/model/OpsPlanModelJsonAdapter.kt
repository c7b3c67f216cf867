/*
 * Converts OpsPlanModel to and from a JSON object with id, name, period and items. Adapters for
 * the fixed fields come from the supplied Moshi at construction. The items adapter depends on the
 * single type argument in types, so one instance handles only one element type. fromJson gathers
 * fields in any order into nullable locals and builds the model after the closing brace, and
 * toJson emits all four fields in declaration order.
 */
package us.renbenix.pgops.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

public class OpsPlanModelJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<OpsPlanModel<T>>() {
  /**
   * selectName returns 0 to 3 in this order to match the when branches below, and -1 for any key
   * not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "period", "items")

  /**
   * Shared by both id and name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val periodAdapter: JsonAdapter<OpsMaterialPeriod> =
      moshi.adapter<OpsMaterialPeriod>(OpsMaterialPeriod::class.java, emptySet(),
      "period")

  private val itemsAdapter: JsonAdapter<List<T>>

  init {
    // The types array must hold exactly one entry, the element type T, or construction fails with
    // IllegalArgumentException.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
    val tType: Type = types[0]

    itemsAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, tType), emptySet(),
        "items")
  }

  /**
   * A JSON null in any of the four fields throws at once, and unknown keys are skipped together
   * with their values.
   */
  public override fun fromJson(reader: JsonReader): OpsPlanModel<T> {
    var id: String? = null
    var name: String? = null
    var period: OpsMaterialPeriod? = null
    var items: List<T>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("name", "name", reader)
        2 -> period = periodAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("period", "period", reader)
        3 -> items = itemsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("items", "items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields are checked in constructor order, so an object holding only items reports id as
    // missing.
    return OpsPlanModel(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        period = period ?: throw Util.missingProperty("period", "period", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  /**
   * Every field is always written, so an empty items list comes out as an empty JSON array.
   */
  public override fun toJson(writer: JsonWriter, value_: OpsPlanModel<T>?) {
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
    writer.name("items")
    itemsAdapter.toJson(writer, value_.items)
    writer.endObject()
  }

  /**
   * 34 is the length of the prefix (21), OpsPlanModel (12) and the closing parenthesis.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("OpsPlanModel").append(')') }
}
