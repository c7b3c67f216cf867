/*
 * Converts ParticleOpacityLife to and from a JSON object with the keys points and type. It hands
 * the list and the string to adapters taken from the supplied Moshi instance. Reading stores each
 * field in a nullable local and builds the object only after endObject. Writing always emits
 * points and then type.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.Moshi

class ParticleOpacityLifeJsonAdapter(moshi: Moshi) : com.squareup.moshi.JsonAdapter<ParticleOpacityLife>() {
  /**
   * selectName returns a key's position in this list, so 0 means points and 1 means type.
   * Reordering the list would send values to the wrong when branch.
   */
  private val options: com.squareup.moshi.JsonReader.Options =
      com.squareup.moshi.JsonReader.Options.of("points", "type")

  private val nullableListOfParticleLifePointAdapter:
      com.squareup.moshi.JsonAdapter<List<ParticleLifePoint>> = moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java,
      ParticleLifePoint::class.java), emptySet(), "points")

  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "type")

  override fun fromJson(reader: com.squareup.moshi.JsonReader): ParticleOpacityLife {
    var points: List<ParticleLifePoint>? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // The reader skips both the name and the value of an unrecognised key, so extra input
          // fields are ignored and the reader stays aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails here at once. A key that is absent is caught only after
          // endObject. If a key appears twice, the last value wins.
          points = nullableListOfParticleLifePointAdapter.fromJson(reader) ?:
              throw com.squareup.moshi.internal.Util.unexpectedNull("points", "points", reader)
        }
        1 -> {
          type = nullableStringAdapter.fromJson(reader) ?:
              throw com.squareup.moshi.internal.Util.unexpectedNull("type", "type", reader)
        }
        else -> {
        }
      }
    }
    reader.endObject()
    return ParticleOpacityLife(
        points = points ?: throw com.squareup.moshi.internal.Util.missingProperty("points", "points", reader),
        type = type ?: throw com.squareup.moshi.internal.Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, `value_`: ParticleOpacityLife?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("points")
    nullableListOfParticleLifePointAdapter.toJson(writer, `value_`.points)
    writer.name("type")
    nullableStringAdapter.toJson(writer, `value_`.type)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ParticleOpacityLife)".toString()}
