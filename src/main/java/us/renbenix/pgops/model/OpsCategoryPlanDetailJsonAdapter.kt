/*
 * Converts OpsCategoryPlanDetail to and from a JSON object, including its nested children.
 * fromJson collects keys in any order and skips unknown keys. After the object ends, it requires
 * id, version, hash and trackId, and it leaves name, period and children null when they are absent
 * or null. children uses the adapter Moshi resolves for List<OpsCategoryPlanDetail>, so each
 * element is read by an adapter for this same type. The nesting depth therefore follows the input.
 * toJson writes all seven keys in a fixed order.
 */
package us.renbenix.pgops.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class OpsCategoryPlanDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OpsCategoryPlanDetail>() {
  /**
   * selectName returns the index in this list, and the when cases depend on it: period is 5 and
   * children is 6.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("id", "name", "version", "hash", "trackId", "period", "children")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "name")

  private val periodAdapter: JsonAdapter<OpsMaterialPeriod?> = moshi.adapter(OpsMaterialPeriod::class.java,
        emptySet(), "period")

  /**
   * The element type is this same class, so every child node is parsed with the same required and
   * optional fields as its parent.
   */
  private val childrenAdapter: JsonAdapter<List<OpsCategoryPlanDetail>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        OpsCategoryPlanDetail::class.java), emptySet(), "children")

  override fun toString(): kotlin.String = buildString(43) { append("GeneratedJsonAdapter(").append("OpsCategoryPlanDetail").append(')') }

  override fun fromJson(reader: JsonReader): OpsCategoryPlanDetail {
    reader.beginObject()
    var id: String? = null
    var name: String? = null
    var version: String? = null
    var hash: String? = null
    var trackId: String? = null
    var period: OpsMaterialPeriod? = null
    var children: List<OpsCategoryPlanDetail>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // A key that is not in options is skipped together with its value, so the reader stays
          // aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          // A null id fails here; an absent id fails only when the result is built.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        // name, period and children accept null without a check. An empty JSON array for children
        // gives an empty list, not null.
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> {
          version = stringAdapter.fromJson(reader)
          if (version == null) {
            throw Util.unexpectedNull("version", "version", reader)
          }
        }
        3 -> {
          hash = stringAdapter.fromJson(reader)
          if (hash == null) {
            throw Util.unexpectedNull("hash", "hash", reader)
          }
        }
        4 -> {
          trackId = stringAdapter.fromJson(reader)
          if (trackId == null) {
            throw Util.unexpectedNull("trackId", "trackId", reader)
          }
        }
        5 -> period = periodAdapter.fromJson(reader)
        6 -> children = childrenAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // For example, an object with only id "a", version "1", hash "h" and trackId "t" yields a node
    // whose name, period and children are null; leaving out trackId throws missingProperty.
    return OpsCategoryPlanDetail(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name,
        version = version ?: throw Util.missingProperty("version", "version", reader),
        hash = hash ?: throw Util.missingProperty("hash", "hash", reader),
        trackId = trackId ?: throw Util.missingProperty("trackId", "trackId", reader),
        period = period,
        children = children
    )
  }

  override fun toJson(writer: JsonWriter, value: OpsCategoryPlanDetail?) {
    // Null is rejected; wrapping the adapter with nullSafe is what allows null values.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.name("hash")
    stringAdapter.toJson(writer, value.hash)
    writer.name("trackId")
    stringAdapter.toJson(writer, value.trackId)
    writer.name("period")
    periodAdapter.toJson(writer, value.period)
    // A leaf node has null children, and the children name is still written for it.
    writer.name("children")
    childrenAdapter.toJson(writer, value.children)
    writer.endObject()
  }
}
