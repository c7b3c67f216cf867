/*
 * Reads and writes PresetQueryItem as a flat JSON object of 20 fixed keys. It uses one JsonAdapter
 * per value type, obtained from the Moshi instance once at construction. fromJson collects each
 * key into a nullable local, then builds the item and rejects missing or null required fields.
 * toJson writes every key in a fixed order.
 */
package ai.video.cyvevia.api.preset.data

import ai.video.cyvevia.api.project.data.ShortLink
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class PresetQueryItemJsonAdapter(moshi: Moshi) : JsonAdapter<PresetQueryItem>() {
  /**
   * The position of each name here is the index that selectName returns, and the when branches in
   * fromJson depend on it. Reordering or inserting a name without renumbering those branches sends
   * values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("author", "comment", "cover",
      "createdAt", "deviceID", "duration", "expire", "fps", "frameSize", "id", "jsonContent",
      "name", "paid", "price", "shortLink", "source", "sourceID", "userID", "version", "view")

  /**
   * This nullable string adapter is shared by every optional text field. "author" is only the
   * field name passed to Moshi with the request.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "author")

  /**
   * This adapter is shared by all Int fields. A null it returns is turned into Util.unexpectedNull
   * in fromJson.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "createdAt")

  /**
   * This adapter is used for the required text fields id, jsonContent, name and sourceID.
   */
  private val nonNullStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "paid")

  private val shortLinkAdapter: JsonAdapter<ShortLink?> = moshi.adapter(ShortLink::class.java,
      emptySet(), "shortLink")

  /**
   * Every local starts as null, so after the loop null means the key never appeared. A required
   * key present with JSON null fails at once with unexpectedNull; an absent one fails later with
   * missingProperty. For example, {"id":"a"} reads id, then throws missingProperty for createdAt,
   * the first required argument checked.
   */
  public override fun fromJson(reader: JsonReader): PresetQueryItem {
    var author: String? = null
    var comment: String? = null
    var cover: String? = null
    var createdAt: Int? = null
    var deviceID: String? = null
    var duration: Int? = null
    var expire: Int? = null
    var fps: Int? = null
    var frameSize: String? = null
    var id: String? = null
    var jsonContent: String? = null
    var name: String? = null
    var paid: Boolean? = null
    var price: Int? = null
    var shortLink: ShortLink? = null
    var source: String? = null
    var sourceID: String? = null
    var userID: String? = null
    var version: Int? = null
    var view: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the name's index in options, or -1 if the name is not listed. A
      // repeated key is read again and overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> author = stringAdapter.fromJson(reader)
        1 -> comment = stringAdapter.fromJson(reader)
        2 -> cover = stringAdapter.fromJson(reader)
        3 -> createdAt = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("createdAt", "createdAt", reader)
        4 -> deviceID = stringAdapter.fromJson(reader)
        5 -> duration = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("duration", "duration", reader)
        6 -> expire = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("expire", "expire", reader)
        7 -> fps = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("fps", "fps", reader)
        8 -> frameSize = stringAdapter.fromJson(reader)
        9 -> id = nonNullStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("id", "id", reader)
        10 -> jsonContent = nonNullStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("jsonContent", "jsonContent", reader)
        11 -> name = nonNullStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("name", "name", reader)
        12 -> paid = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("paid", "paid", reader)
        13 -> price = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("price", "price", reader)
        // shortLink is optional. If the key is absent or null, it stays null and no error is
        // raised.
        14 -> shortLink = shortLinkAdapter.fromJson(reader)
        15 -> source = stringAdapter.fromJson(reader)
        16 -> sourceID = nonNullStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sourceID", "sourceID", reader)
        17 -> userID = stringAdapter.fromJson(reader)
        18 -> version = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("version", "version", reader)
        19 -> view = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("view", "view", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the next
          // loop pass starts at the following name.
          reader.skipValue()
        }
      }
    }
    // This requires the reader to be at the end of the object, which the loop guarantees once
    // hasNext is false.
    reader.endObject()
    // The required checks run in argument order. When several keys are missing, the first one in
    // this list is the one reported.
    return PresetQueryItem(
        author = author,
        comment = comment,
        cover = cover,
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
        deviceID = deviceID,
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
        expire = expire ?: throw Util.missingProperty("expire", "expire", reader),
        fps = fps ?: throw Util.missingProperty("fps", "fps", reader),
        frameSize = frameSize,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        jsonContent = jsonContent ?: throw Util.missingProperty("jsonContent", "jsonContent", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        paid = paid ?: throw Util.missingProperty("paid", "paid", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader),
        shortLink = shortLink,
        source = source,
        sourceID = sourceID ?: throw Util.missingProperty("sourceID", "sourceID", reader),
        userID = userID,
        version = version ?: throw Util.missingProperty("version", "version", reader),
        view = view ?: throw Util.missingProperty("view", "view", reader)
    )
  }

  /**
   * A null value is rejected, so callers needing nulls must use nullSafe(). All 20 names are
   * always written. Whether null optional values appear in the output depends on the writer's
   * serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value: PresetQueryItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("author")
    stringAdapter.toJson(writer, value.author)
    writer.name("comment")
    stringAdapter.toJson(writer, value.comment)
    writer.name("cover")
    stringAdapter.toJson(writer, value.cover)
    writer.name("createdAt")
    intAdapter.toJson(writer, value.createdAt)
    writer.name("deviceID")
    stringAdapter.toJson(writer, value.deviceID)
    writer.name("duration")
    intAdapter.toJson(writer, value.duration)
    writer.name("expire")
    intAdapter.toJson(writer, value.expire)
    writer.name("fps")
    intAdapter.toJson(writer, value.fps)
    writer.name("frameSize")
    stringAdapter.toJson(writer, value.frameSize)
    writer.name("id")
    nonNullStringAdapter.toJson(writer, value.id)
    writer.name("jsonContent")
    nonNullStringAdapter.toJson(writer, value.jsonContent)
    writer.name("name")
    nonNullStringAdapter.toJson(writer, value.name)
    writer.name("paid")
    booleanAdapter.toJson(writer, value.paid)
    writer.name("price")
    intAdapter.toJson(writer, value.price)
    writer.name("shortLink")
    shortLinkAdapter.toJson(writer, value.shortLink)
    writer.name("source")
    stringAdapter.toJson(writer, value.source)
    writer.name("sourceID")
    nonNullStringAdapter.toJson(writer, value.sourceID)
    writer.name("userID")
    stringAdapter.toJson(writer, value.userID)
    writer.name("version")
    intAdapter.toJson(writer, value.version)
    writer.name("view")
    booleanAdapter.toJson(writer, value.view)
    writer.endObject()
  }

  /**
   * The capacity 37 is the exact length of the result: "GeneratedJsonAdapter(" is 21 characters,
   * "PresetQueryItem" is 15 and ")" is 1.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PresetQueryItem").append(')') }
}
