/*
 * Reads and writes a ConfigActivity, covering the eight Activity keys plus five config keys in one
 * flat JSON object. It follows the same steps as the Activity adapter: match each name to an
 * index, convert the value with a per-type child adapter, and hold it in a local var. It then
 * checks the required fields and builds the object. Among the added keys only quickPass is
 * required, and the four nullable Int keys share one adapter.
 */
package ai.video.cyvevia.api.ops.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ConfigActivityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ConfigActivity>() {
  /**
   * Indices 0 to 7 are the inherited Activity keys and 8 to 12 are the added ones. The numbered
   * branches in fromJson rely on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "pid", "rootId", "trackId",
      "fieldCode", "name", "period", "tag", "quickPass", "defaultSalesPage", "rewardMaximumInLoop",
      "projectSharedFreely", "showRedeemEntry")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "pid")

  private val periodAdapter: JsonAdapter<Period> = moshi.adapter(Period::class.java, emptySet(),
      "period")

  private val tagAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tag")

  /**
   * Requested for the primitive int class rather than the boxed type, so it is a separate adapter
   * from the nullable one below and treats quickPass as a required number.
   */
  private val quickPassAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "quickPass")

  /**
   * The boxed Integer type lets a JSON null come back as null. This one adapter serves
   * defaultSalesPage, rewardMaximumInLoop, projectSharedFreely and showRedeemEntry.
   */
  private val nullableIntegerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "defaultSalesPage")

  override fun fromJson(reader: JsonReader): ConfigActivity {
    // Nullable here although the property is not, so that null after the loop means the key never
    // appeared.
    var quickPass: Int? = null
    var id: String? = null
    var pid: String? = null
    var rootId: String? = null
    var trackId: String? = null
    var fieldCode: String? = null
    var name: String? = null
    var period: Period? = null
    var tag: List<String>? = null
    var defaultSalesPage: Int? = null
    var rewardMaximumInLoop: Int? = null
    var projectSharedFreely: Int? = null
    var showRedeemEntry: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> pid = nullableStringAdapter.fromJson(reader)
        2 -> rootId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rootId", "rootId",
            reader)
        3 -> trackId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trackId",
            "trackId", reader)
        4 -> fieldCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fieldCode",
            "fieldCode", reader)
        5 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        6 -> period = periodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("period", "period",
            reader)
        7 -> tag = tagAdapter.fromJson(reader)
        // {"quickPass": null} fails at this point, while a missing quickPass is caught after the
        // loop instead.
        8 -> quickPass = quickPassAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quickPass",
            "quickPass", reader)
        9 -> defaultSalesPage = nullableIntegerAdapter.fromJson(reader)
        10 -> rewardMaximumInLoop = nullableIntegerAdapter.fromJson(reader)
        11 -> projectSharedFreely = nullableIntegerAdapter.fromJson(reader)
        12 -> showRedeemEntry = nullableIntegerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in argument order, so an object lacking both id and quickPass
    // reports id first. Unknown keys were skipped above, so extra fields in the input do not stop
    // decoding.
    return ConfigActivity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        pid = pid,
        rootId = rootId ?: throw Util.missingProperty("rootId", "rootId", reader),
        trackId = trackId ?: throw Util.missingProperty("trackId", "trackId", reader),
        fieldCode = fieldCode ?: throw Util.missingProperty("fieldCode", "fieldCode", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        period = period ?: throw Util.missingProperty("period", "period", reader),
        tag = tag,
        quickPass = quickPass ?: throw Util.missingProperty("quickPass", "quickPass", reader),
        defaultSalesPage = defaultSalesPage,
        rewardMaximumInLoop = rewardMaximumInLoop,
        projectSharedFreely = projectSharedFreely,
        showRedeemEntry = showRedeemEntry
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConfigActivity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("pid")
    nullableStringAdapter.toJson(writer, value_.pid)
    writer.name("rootId")
    stringAdapter.toJson(writer, value_.rootId)
    writer.name("trackId")
    stringAdapter.toJson(writer, value_.trackId)
    writer.name("fieldCode")
    stringAdapter.toJson(writer, value_.fieldCode)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("period")
    periodAdapter.toJson(writer, value_.period)
    writer.name("tag")
    tagAdapter.toJson(writer, value_.tag)
    writer.name("quickPass")
    quickPassAdapter.toJson(writer, value_.quickPass)
    // Nulls among the four optional Ints are left out of the output when the writer does not
    // serialize nulls.
    writer.name("defaultSalesPage")
    nullableIntegerAdapter.toJson(writer, value_.defaultSalesPage)
    writer.name("rewardMaximumInLoop")
    nullableIntegerAdapter.toJson(writer, value_.rewardMaximumInLoop)
    writer.name("projectSharedFreely")
    nullableIntegerAdapter.toJson(writer, value_.projectSharedFreely)
    writer.name("showRedeemEntry")
    nullableIntegerAdapter.toJson(writer, value_.showRedeemEntry)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ConfigActivity").append(')')
    }
}
