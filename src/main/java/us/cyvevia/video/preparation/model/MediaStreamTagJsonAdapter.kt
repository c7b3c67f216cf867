/*
 * Reads and writes MediaStreamTag as a JSON object with nine optional string keys. One nullable
 * string adapter serves all the fields. fromJson matches keys by position in fieldNames, skips
 * unknown ones, and builds the tag after closing the object. toJson writes all nine keys in the
 * same order.
 */
package us.cyvevia.video.preparation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MediaStreamTagJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MediaStreamTag>() {
  /**
   * Shared by all nine properties; the name passed here only labels the lookup.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "language")

  /**
   * selectName returns a key's position in this list, so the when branches 0 to 8 in fromJson must
   * follow this exact order. For example, "album_artist" at position 6 fills albumArtist.
   */
  private val fieldNames: JsonReader.Options = JsonReader.Options.of("language", "handler_name",
      "encoder", "title", "artist", "album", "album_artist", "composer", "genre")

  /**
   * No key is required: an empty object {} yields a tag with all nine fields null. A repeated key
   * overwrites its earlier value.
   */
  public override fun fromJson(reader: JsonReader): MediaStreamTag {
    var language: String? = null
    var handlerName: String? = null
    var encoder: String? = null
    var title: String? = null
    var artist: String? = null
    var album: String? = null
    var albumArtist: String? = null
    var composer: String? = null
    var genre: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(fieldNames)) {
        0 -> language = stringAdapter.fromJson(reader)
        1 -> handlerName = stringAdapter.fromJson(reader)
        2 -> encoder = stringAdapter.fromJson(reader)
        3 -> title = stringAdapter.fromJson(reader)
        4 -> artist = stringAdapter.fromJson(reader)
        5 -> album = stringAdapter.fromJson(reader)
        6 -> albumArtist = stringAdapter.fromJson(reader)
        7 -> composer = stringAdapter.fromJson(reader)
        8 -> genre = stringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Closing the object must come after the loop and before construction, so the caller's reader
    // resumes after this object.
    reader.endObject()
    return MediaStreamTag(
        language = language,
        handlerName = handlerName,
        encoder = encoder,
        title = title,
        artist = artist,
        album = album,
        albumArtist = albumArtist,
        composer = composer,
        genre = genre,
    )
  }

  /**
   * A null tag is refused; writing one requires wrapping this adapter with nullSafe(). Keys are
   * written in fieldNames order, null properties included.
   */
  public override fun toJson(writer: JsonWriter, value: MediaStreamTag?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("language")
    stringAdapter.toJson(writer, value.language)
    writer.name("handler_name")
    stringAdapter.toJson(writer, value.handlerName)
    writer.name("encoder")
    stringAdapter.toJson(writer, value.encoder)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("artist")
    stringAdapter.toJson(writer, value.artist)
    writer.name("album")
    stringAdapter.toJson(writer, value.album)
    writer.name("album_artist")
    stringAdapter.toJson(writer, value.albumArtist)
    writer.name("composer")
    stringAdapter.toJson(writer, value.composer)
    writer.name("genre")
    stringAdapter.toJson(writer, value.genre)
    writer.endObject()
  }

  /**
   * The capacity of 36 equals the output length: 21 characters for "GeneratedJsonAdapter(", 14 for
   * "MediaStreamTag" and 1 for ")".
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("MediaStreamTag").append(')')
    }
}
