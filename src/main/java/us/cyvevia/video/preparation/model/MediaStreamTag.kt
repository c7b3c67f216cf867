/*
 * Holds a stream's optional descriptive tags. Every field is nullable, and each @Json annotation
 * maps a property to its JSON key; for example, albumArtist maps to album_artist.
 */
package us.cyvevia.video.preparation.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class MediaStreamTag(
  @Json(name = "language")
  public val language: String?,
  @Json(name = "handler_name")
  public val handlerName: String?,
  @Json(name = "encoder")
  public val encoder: String?,
  @Json(name = "title")
  public val title: String?,
  @Json(name = "artist")
  public val artist: String?,
  @Json(name = "album")
  public val album: String?,
  @Json(name = "album_artist")
  public val albumArtist: String?,
  @Json(name = "composer")
  public val composer: String?,
  @Json(name = "genre")
  public val genre: String?,
)
