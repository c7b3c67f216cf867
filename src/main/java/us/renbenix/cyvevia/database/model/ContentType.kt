/*
 * Enumerates content kinds; ContentEntity.contentType holds one, read through a Moshi adapter.
 */
package us.renbenix.cyvevia.database.model

enum class ContentType {
  AUDIO,
  VIDEO,
  PHOTO,
  TEXT,
  VECTOR,
  COMPOSITION,
  CAMERA,
  PARTICLE,
}
