/*
 * Converts the JSON object for ExportCountForFreeRequestResult to and from Kotlin with Moshi,
 * using one key, amount. fromJson makes a single pass over the object, matching each name against
 * the options table and skipping any other key. toJson writes the one field back under the same
 * name.
 */
package ai.video.cyvevia.api.export.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ExportCountForFreeRequestResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExportCountForFreeRequestResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount")

  /**
   * Resolved for the boxed Integer type, so a JSON null for amount comes back as Kotlin null
   * instead of failing.
   */
  private val amountAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "amount")

  override fun fromJson(reader: JsonReader): ExportCountForFreeRequestResult {
    var amount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated amount key keeps the last value read. No check follows the loop, so an empty
        // object {} yields a result whose amount is null.
        0 -> amount = amountAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ExportCountForFreeRequestResult(
        amount = amount
    )
  }

  override fun toJson(writer: JsonWriter, value_: ExportCountForFreeRequestResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    amountAdapter.toJson(writer, value_.amount)
    writer.endObject()
  }

  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("ExportCountForFreeRequestResult").append(')')
    }
}
