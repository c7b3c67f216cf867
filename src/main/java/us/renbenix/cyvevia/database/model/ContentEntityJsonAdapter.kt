/*
 * Converts ContentEntity to and from a JSON object whose keys match its eleven properties, handing
 * each nested entity to the adapter Moshi supplies for its type. fromJson requires uri and
 * contentType and records in mask0 which of the nine optional keys appeared. If all did, it calls
 * the primary constructor. Otherwise it calls the reflective default-argument constructor cached
 * in constructorRef, so missing slots take their declared null defaults. toJson writes every key
 * in options order.
 */
package us.renbenix.cyvevia.database.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import java.lang.reflect.Constructor

internal class ContentEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContentEntity>() {
  /**
   * Each name's index is its branch number in fromJson's when and, for indices 2 to 10, also the
   * mask bit cleared when that key is read.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uri", "contentType",
      "mediaEntity", "photoContentEntity", "audioContentEntity", "videoContentEntity",
      "particleContentEntity", "compositionContentEntity", "textContentEntity",
      "vectorContentEntity", "cameraContentEntity")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uri")

  /**
   * Reads contentType through whatever adapter Moshi registers for the enum; fromJson treats a
   * null result as an error.
   */
  private val contentTypeAdapter: JsonAdapter<ContentType> = moshi.adapter(ContentType::class.java,
      emptySet(), "contentType")

  /**
   * The nine nested-entity adapters are typed nullable, and whatever they return, null included,
   * is stored without a check.
   */
  private val mediaContentEntityAdapter: JsonAdapter<MediaContentEntity?> =
      moshi.adapter(MediaContentEntity::class.java, emptySet(), "mediaEntity")

  private val photoContentEntityAdapter: JsonAdapter<PhotoContentEntity?> =
      moshi.adapter(PhotoContentEntity::class.java, emptySet(), "photoContentEntity")

  private val audioContentEntityAdapter: JsonAdapter<AudioContentEntity?> =
      moshi.adapter(AudioContentEntity::class.java, emptySet(), "audioContentEntity")

  private val videoContentEntityAdapter: JsonAdapter<VideoContentEntity?> =
      moshi.adapter(VideoContentEntity::class.java, emptySet(), "videoContentEntity")

  private val particleContentEntityAdapter: JsonAdapter<ParticleContentEntity?> =
      moshi.adapter(ParticleContentEntity::class.java, emptySet(), "particleContentEntity")

  private val compositionContentEntityAdapter: JsonAdapter<CompositionContentEntity?> =
      moshi.adapter(CompositionContentEntity::class.java, emptySet(), "compositionContentEntity")

  private val textContentEntityAdapter: JsonAdapter<TextContentEntity?> =
      moshi.adapter(TextContentEntity::class.java, emptySet(), "textContentEntity")

  private val vectorContentEntityAdapter: JsonAdapter<VectorContentEntity?> =
      moshi.adapter(VectorContentEntity::class.java, emptySet(), "vectorContentEntity")

  private val cameraContentEntityAdapter: JsonAdapter<CameraContentEntity?> =
      moshi.adapter(CameraContentEntity::class.java, emptySet(), "cameraContentEntity")

  /**
   * Holds the default-argument constructor after its first reflective lookup; volatile so other
   * threads see it once written.
   */
  @Volatile
  private var constructorRef: Constructor<ContentEntity>? = null

  override fun fromJson(reader: JsonReader): ContentEntity {
    // uri and contentType stay null until read and are checked only after the object ends, so
    // either key may appear anywhere in the object.
    var uri: String? = null
    var contentType: ContentType? = null
    var mediaEntity: MediaContentEntity? = null
    var photoContentEntity: PhotoContentEntity? = null
    var audioContentEntity: AudioContentEntity? = null
    var videoContentEntity: VideoContentEntity? = null
    var particleContentEntity: ParticleContentEntity? = null
    var compositionContentEntity: CompositionContentEntity? = null
    var textContentEntity: TextContentEntity? = null
    var vectorContentEntity: VectorContentEntity? = null
    var cameraContentEntity: CameraContentEntity? = null
    // All bits start set; reading key i for i from 2 to 10 clears bit i, and bits 0 and 1 are
    // never touched because uri and contentType have no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for uri throws at once, while an absent uri is reported as missing
        // after the loop.
        0 -> uri = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("uri", "uri",
            reader)
        1 -> contentType = contentTypeAdapter.fromJson(reader) ?:
            throw JsonUtil.unexpectedNull("contentType", "contentType", reader)
        2 -> {
          // The bit is cleared even when the value read is null, so an explicit null is passed on
          // as a given argument rather than left to the default.
          mediaEntity = mediaContentEntityAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          photoContentEntity = photoContentEntityAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          audioContentEntity = audioContentEntityAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          videoContentEntity = videoContentEntityAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          particleContentEntity = particleContentEntityAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          compositionContentEntity = compositionContentEntityAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          textContentEntity = textContentEntityAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          vectorContentEntity = vectorContentEntityAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          cameraContentEntity = cameraContentEntityAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffff803 has bits 2 through 10 clear and the rest set, meaning all nine optional keys were
    // seen. Example: an object with only uri, contentType and photoContentEntity leaves mask0 at
    // 0xfffffff7, so the else branch runs and eight slots use their defaults.
    if (mask0 == 0xfffff803.toInt()) {
      return ContentEntity(
        uri = uri ?: throw JsonUtil.missingProperty("uri", "uri", reader),
        contentType = contentType ?: throw JsonUtil.missingProperty("contentType", "contentType",
            reader),
        mediaEntity = mediaEntity,
        photoContentEntity = photoContentEntity,
        audioContentEntity = audioContentEntity,
        videoContentEntity = videoContentEntity,
        particleContentEntity = particleContentEntity,
        compositionContentEntity = compositionContentEntity,
        textContentEntity = textContentEntity,
        vectorContentEntity = vectorContentEntity,
        cameraContentEntity = cameraContentEntity
      )
    } else {
      // Parameter types must match the constructor in order: the eleven properties, an int for the
      // mask and the marker type; changing the class's properties means updating this list.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ContentEntity::class.java.getDeclaredConstructor(String::class.java, ContentType::class.java,
          MediaContentEntity::class.java, PhotoContentEntity::class.java,
          AudioContentEntity::class.java, VideoContentEntity::class.java,
          ParticleContentEntity::class.java, CompositionContentEntity::class.java,
          TextContentEntity::class.java, VectorContentEntity::class.java,
          CameraContentEntity::class.java, Int::class.javaPrimitiveType,
          JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter; the required checks run before the call, so
      // a missing uri or contentType throws instead of constructing.
      return localConstructor.newInstance(
          uri ?: throw JsonUtil.missingProperty("uri", "uri", reader),
          contentType ?: throw JsonUtil.missingProperty("contentType", "contentType", reader),
          mediaEntity,
          photoContentEntity,
          audioContentEntity,
          videoContentEntity,
          particleContentEntity,
          compositionContentEntity,
          textContentEntity,
          vectorContentEntity,
          cameraContentEntity,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ContentEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in the same order as options, and each nested entity, null or not, is handed to
    // its own adapter.
    writer.beginObject()
    writer.name("uri")
    stringAdapter.toJson(writer, value.uri)
    writer.name("contentType")
    contentTypeAdapter.toJson(writer, value.contentType)
    writer.name("mediaEntity")
    mediaContentEntityAdapter.toJson(writer, value.mediaEntity)
    writer.name("photoContentEntity")
    photoContentEntityAdapter.toJson(writer, value.photoContentEntity)
    writer.name("audioContentEntity")
    audioContentEntityAdapter.toJson(writer, value.audioContentEntity)
    writer.name("videoContentEntity")
    videoContentEntityAdapter.toJson(writer, value.videoContentEntity)
    writer.name("particleContentEntity")
    particleContentEntityAdapter.toJson(writer, value.particleContentEntity)
    writer.name("compositionContentEntity")
    compositionContentEntityAdapter.toJson(writer, value.compositionContentEntity)
    writer.name("textContentEntity")
    textContentEntityAdapter.toJson(writer, value.textContentEntity)
    writer.name("vectorContentEntity")
    vectorContentEntityAdapter.toJson(writer, value.vectorContentEntity)
    writer.name("cameraContentEntity")
    cameraContentEntityAdapter.toJson(writer, value.cameraContentEntity)
    writer.endObject()
  }

  /**
   * 35 is the exact length: 21 for GeneratedJsonAdapter(, 13 for ContentEntity and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ContentEntity").append(')')
    }
}
