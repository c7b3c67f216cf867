/*
 * Reads and writes OpsMaterialResultModel as a JSON object with one items array. Each element is
 * handed to whatever adapter Moshi supplies for the concrete type argument. The constructor
 * receives the resolved type arguments and builds the List adapter once. fromJson and toJson then
 * reuse it for every call.
 */
package us.renbenix.pgops.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

public class OpsMaterialResultModelJsonAdapter<T : OpsMaterial>(moshi: Moshi,
    types: Array<Type>) : JsonAdapter<OpsMaterialResultModel<T>>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  private val itemsAdapter: JsonAdapter<List<T>>

  init {
    // Construction fails with IllegalArgumentException unless exactly one type argument is given.
    // For example, an empty array gives the message with 0 received.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
    val tType: Type = types[0]

    itemsAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, tType), emptySet(),
        "items")
  }

  /**
   * If items is absent, missingProperty is thrown after the object ends, while an explicit null
   * throws unexpectedNull at once. Other keys are skipped.
   */
  public override fun fromJson(reader: JsonReader): OpsMaterialResultModel<T> {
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
    return OpsMaterialResultModel(
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OpsMaterialResultModel<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    itemsAdapter.toJson(writer, value_.items)
    writer.endObject()
  }

  /**
   * 44 is the length of the prefix (21), the name OpsMaterialResultModel (22) and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("OpsMaterialResultModel").append(')') }
}
