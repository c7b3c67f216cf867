/*
 * Reads and writes ParticleSizeLife as a JSON object holding points and type. The points list and
 * the type string go through adapters obtained from Moshi. fromJson accepts the keys in any order,
 * keeping each in a nullable local, and constructs the object only after the whole object has been
 * consumed. toJson rejects a null value and writes points before type.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.Moshi

class ParticleSizeLifeJsonAdapter(moshi: Moshi) : com.squareup.moshi.JsonAdapter<ParticleSizeLife>() {
  /**
   * The branch numbers in fromJson are positions in this list: 0 is points and 1 is type.
   */
  private val options: com.squareup.moshi.JsonReader.Options =
      com.squareup.moshi.JsonReader.Options.of("points", "type")

  private val nullableListOfParticleLifePointAdapter:
      com.squareup.moshi.JsonAdapter<List<ParticleLifePoint>> = moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java,
      ParticleLifePoint::class.java), emptySet(), "points")

  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "type")

  override fun fromJson(reader: com.squareup.moshi.JsonReader): ParticleSizeLife {
    var points: List<ParticleLifePoint>? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped whole, name and value together, so extra fields are
          // tolerated.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A literal null for points or type throws immediately with the field name. A missing
          // key only fails when the object is built. A duplicate key overwrites the earlier value.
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
    return ParticleSizeLife(
        points = points ?: throw com.squareup.moshi.internal.Util.missingProperty("points", "points", reader),
        type = type ?: throw com.squareup.moshi.internal.Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, `value_`: ParticleSizeLife?) {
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

  override fun toString(): String = "GeneratedJsonAdapter(ParticleSizeLife)".toString()
}
