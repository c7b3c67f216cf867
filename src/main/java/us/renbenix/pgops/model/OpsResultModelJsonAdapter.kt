/*
 * Reads and writes OpsResultModel as a JSON object whose only property is an items array. The
 * element type comes from the one entry in types, which the constructor turns into a List adapter.
 * fromJson and toJson reuse that adapter. Elements are encoded by whatever adapter Moshi resolves
 * for that type.
 */
package us.renbenix.pgops.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

public class OpsResultModelJsonAdapter<T>(moshi: Moshi, types: Array<Type>) :
    JsonAdapter<OpsResultModel<T>>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  private val itemsAdapter: JsonAdapter<List<T>>

  init {
    // Exactly one type argument is required, because the model has one type variable.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
    val tType: Type = types[0]

    itemsAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, tType), emptySet(),
        "items")
  }

  /**
   * An absent items key throws missingProperty after endObject, and a JSON null throws
   * unexpectedNull right away.
   */
  public override fun fromJson(reader: JsonReader): OpsResultModel<T> {
    var items: List<T>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OpsResultModel(
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  /**
   * The items array is always written, even when it is empty.
   */
  public override fun toJson(writer: JsonWriter, value_: OpsResultModel<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    itemsAdapter.toJson(writer, value_.items)
    writer.endObject()
  }

  /**
   * 36 is the length of the prefix (21), OpsResultModel (14) and the closing parenthesis.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("OpsResultModel").append(')') }
}
