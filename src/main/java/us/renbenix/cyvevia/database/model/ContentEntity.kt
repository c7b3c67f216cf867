/*
 * Describes one stored content item: a required uri and contentType plus one optional slot per
 * kind of content entity, each null unless given, serialized by its generated Moshi adapter.
 */
package us.renbenix.cyvevia.database.model

import com.squareup.moshi.JsonClass

/**
 * database 中 ContentEntity
 */
@JsonClass(generateAdapter = true)
data class ContentEntity(
  val uri: String,

  val contentType: ContentType,

  val mediaEntity: MediaContentEntity? = null,

  val photoContentEntity: PhotoContentEntity? = null,

  val audioContentEntity: AudioContentEntity? = null,

  val videoContentEntity: VideoContentEntity? = null,

  val particleContentEntity: ParticleContentEntity? = null,

  val compositionContentEntity: CompositionContentEntity? = null,

  val textContentEntity: TextContentEntity? = null,

  val vectorContentEntity: VectorContentEntity? = null,

  val cameraContentEntity: CameraContentEntity? = null,
) {
  companion object {
    /**
     * Keeps uri, contentType, vectorContentEntity and cameraContentEntity from ori; the other
     * slots default to ori's values, except videoContentEntity and compositionContentEntity, which
     * default to null and so are cleared unless passed.
     */
    fun copy(
      ori: ContentEntity,
      mediaEntity: MediaContentEntity? = ori.mediaEntity,
      photoContentEntity: PhotoContentEntity? = ori.photoContentEntity,
      audioContentEntity: AudioContentEntity? = ori.audioContentEntity,
      videoContentEntity: VideoContentEntity? = null,
      particleContentEntity: ParticleContentEntity? = ori.particleContentEntity,
      compositionContentEntity: CompositionContentEntity? = null,
      textContentEntity: TextContentEntity? = ori.textContentEntity,
    ): ContentEntity = ContentEntity(
      ori.uri,
      ori.contentType,
      mediaEntity,
      photoContentEntity,
      audioContentEntity,
      videoContentEntity,
      particleContentEntity,
      compositionContentEntity,
      textContentEntity,
      ori.vectorContentEntity,
      ori.cameraContentEntity
    )
  }
}
