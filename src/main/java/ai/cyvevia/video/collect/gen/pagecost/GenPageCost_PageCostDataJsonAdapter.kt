/*
 * Converts GenPageCost.PageCostData to and from a JSON object with the keys page, sub_page,
 * start_time and cost, and reads and writes all four as strings through one Moshi string adapter.
 * Reading matches each key by its position in options, skips unknown keys and leaves any absent
 * key null. If a key appears twice, the later value wins. Writing always emits all four keys in
 * this fixed order.
 */
package ai.cyvevia.video.collect.gen.pagecost

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GeneratedJsonAdapter(GenPageCost.PageCostData)
 */
@Suppress(
  "ArrayInDataClass",
  "EnumEntryName",
  "RedundantVisibilityModifier",
  "UnusedImport",
)
internal class GenPageCost_PageCostDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<GenPageCost.PageCostData>() {
  /**
   * The index of each name here is the branch number in fromJson, so adding or reordering names
   * must be matched there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("page", "sub_page", "start_time",
      "cost")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "page")

  override fun fromJson(reader: JsonReader): GenPageCost.PageCostData {
    reader.beginObject()
    var page: String? = null
    var subPage: String? = null
    var startTime: String? = null
    var cost: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, {"page":"a","x":1} yields page = "a" with the other three fields null,
        // because x matches -1 and is skipped.
        0 -> page = stringAdapter.fromJson(reader)
        1 -> subPage = stringAdapter.fromJson(reader)
        2 -> startTime = stringAdapter.fromJson(reader)
        3 -> cost = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GenPageCost.PageCostData(
      page = page,
      subPage = subPage,
      startTime = startTime,
      cost = cost
    )
  }

  override fun toJson(writer: JsonWriter, value: GenPageCost.PageCostData?) {
    // A null object is refused rather than written as JSON null, while null fields inside it are
    // passed to stringAdapter as they are.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("page")
    stringAdapter.toJson(writer, value.page)
    writer.name("sub_page")
    stringAdapter.toJson(writer, value.subPage)
    writer.name("start_time")
    stringAdapter.toJson(writer, value.startTime)
    writer.name("cost")
    stringAdapter.toJson(writer, value.cost)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(GenPageCost.PageCostData)"
}
