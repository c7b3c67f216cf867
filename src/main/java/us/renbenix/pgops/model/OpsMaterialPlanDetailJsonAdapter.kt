/*
 * Converts OpsMaterialPlanDetail objects to and from JSON objects through Moshi, using seven named
 * properties. fromJson stores each field in a nullable local while it scans the object, so
 * properties may arrive in any order. It builds the model only after the closing brace. toJson
 * writes the fields back in a fixed order. One string adapter serves all six string fields, and
 * relevancy is a list of the same type, so nested plan details are read and written by recursion.
 */
package us.renbenix.pgops.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class OpsMaterialPlanDetailJsonAdapter(moshi: Moshi) :
    JsonAdapter<OpsMaterialPlanDetail>() {
  /**
   * selectName returns the index of a name in this list, 0 for id through 6 for relevancy, and the
   * when branches in fromJson rely on that order. Reordering the names without changing the
   * branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "categoryId",
      "version", "hash", "trackId", "fieldCode", "relevancy")

  /**
   * This adapter is reused for all six string properties, from id through fieldCode, not only for
   * id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * Each element of relevancy is decoded by Moshi's adapter for OpsMaterialPlanDetail, so nested
   * relevancy lists are read to any depth.
   */
  private val relevancyAdapter: JsonAdapter<List<OpsMaterialPlanDetail>> =
      moshi.adapter<List<OpsMaterialPlanDetail>>(Types.newParameterizedType(List::class.java,
      OpsMaterialPlanDetail::class.java), emptySet(), "relevancy")

  /**
   * A JSON null in any known property throws at once. A duplicated key keeps its last value,
   * because each branch overwrites its local.
   */
  public override fun fromJson(reader: JsonReader): OpsMaterialPlanDetail {
    var id: String? = null
    var categoryId: String? = null
    var version: String? = null
    var hash: String? = null
    var trackId: String? = null
    var fieldCode: String? = null
    var relevancy: List<OpsMaterialPlanDetail>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> categoryId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("categoryId", "categoryId", reader)
        2 -> version = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("version", "version", reader)
        3 -> hash = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("hash", "hash", reader)
        4 -> trackId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("trackId", "trackId", reader)
        5 -> fieldCode = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("fieldCode", "fieldCode", reader)
        6 -> relevancy = relevancyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("relevancy", "relevancy", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each absent field is checked in constructor order, so an object holding only id and hash
    // fails on categoryId.
    return OpsMaterialPlanDetail(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        categoryId = categoryId ?: throw Util.missingProperty("categoryId", "categoryId", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader),
        hash = hash ?: throw Util.missingProperty("hash", "hash", reader),
        trackId = trackId ?: throw Util.missingProperty("trackId", "trackId", reader),
        fieldCode = fieldCode ?: throw Util.missingProperty("fieldCode", "fieldCode", reader),
        relevancy = relevancy ?: throw Util.missingProperty("relevancy", "relevancy", reader)
    )
  }

  /**
   * All seven properties are always written, in the same order as the options list.
   */
  public override fun toJson(writer: JsonWriter, value_: OpsMaterialPlanDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("categoryId")
    stringAdapter.toJson(writer, value_.categoryId)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("hash")
    stringAdapter.toJson(writer, value_.hash)
    writer.name("trackId")
    stringAdapter.toJson(writer, value_.trackId)
    writer.name("fieldCode")
    stringAdapter.toJson(writer, value_.fieldCode)
    writer.name("relevancy")
    @Suppress("UNCHECKED_CAST")
    relevancyAdapter.toJson(writer, value_.relevancy as List<OpsMaterialPlanDetail>)
    writer.endObject()
  }

  /**
   * The capacity 43 is the exact length of the result: 21 characters for the prefix, 21 for
   * OpsMaterialPlanDetail and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("OpsMaterialPlanDetail").append(')') }
}
