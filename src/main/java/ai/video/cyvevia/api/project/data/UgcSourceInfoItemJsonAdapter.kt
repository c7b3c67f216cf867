/*
 * Converts UgcSourceInfoItem to and from a JSON object with the keys cover, sourceID and video.
 * The per-field adapters are obtained once from the Moshi instance at construction and reused on
 * every call. Reading walks the object once, hands each known key to its field adapter and skips
 * unknown keys. The item is built only after endObject. Writing emits all three names in a fixed
 * order. Nested cover and video objects go through whatever adapters Moshi resolves for Cover and
 * Video.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UgcSourceInfoItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UgcSourceInfoItem>() {
  /**
   * The position of each name in this list is the case number that fromJson matches on, so
   * reordering these names would send keys into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cover", "sourceID", "video")

  private val nullableCoverAdapter: JsonAdapter<UgcSourceInfoItem.Cover?> =
      moshi.adapter<UgcSourceInfoItem.Cover?>(UgcSourceInfoItem.Cover::class.java, emptySet(),
      "cover")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "sourceID")

  private val nullableVideoAdapter: JsonAdapter<UgcSourceInfoItem.Video?> =
      moshi.adapter<UgcSourceInfoItem.Video?>(UgcSourceInfoItem.Video::class.java, emptySet(),
      "video")

  /**
   * If a key appears twice, the later value overwrites the earlier one. A missing cover or video
   * stays null.
   */
  override fun fromJson(reader: JsonReader): UgcSourceInfoItem {
    var cover: UgcSourceInfoItem.Cover? = null
    var sourceID: String? = null
    var video: UgcSourceInfoItem.Video? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cover = nullableCoverAdapter.fromJson(reader)
        // An explicit JSON null for sourceID fails here at once. An absent sourceID key fails
        // later, when the item is built.
        1 -> sourceID = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sourceID", "sourceID", reader)
        2 -> video = nullableVideoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so unknown keys of any shape are
          // passed over.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching this point with sourceID still null means the key never appeared, which is reported
    // as a missing property.
    return UgcSourceInfoItem(
        cover = cover,
        sourceID = sourceID ?: throw Util.missingProperty("sourceID", "sourceID", reader),
        video = video
    )
  }

  /**
   * A null item throws instead of writing JSON null, so a caller holding a possibly null item must
   * use the nullSafe form of this adapter.
   */
  override fun toJson(writer: JsonWriter, value_: UgcSourceInfoItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cover")
    nullableCoverAdapter.toJson(writer, value_.cover)
    writer.name("sourceID")
    stringAdapter.toJson(writer, value_.sourceID)
    writer.name("video")
    nullableVideoAdapter.toJson(writer, value_.video)
    writer.endObject()
  }

  /**
   * The capacity is 39: 21 characters for the prefix, 17 for the type name and 1 for the closing
   * parenthesis, so the builder never grows.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("UgcSourceInfoItem").append(')') }
}
