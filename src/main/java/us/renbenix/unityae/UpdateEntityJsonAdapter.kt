/*
 * Converts UpdateEntity values to and from a JSON object with the keys "entity" and "updateType",
 * passing each value to a nested adapter obtained from the Moshi instance. Reading collects the
 * keys in any order into nullable locals and builds the object only after the closing brace. A key
 * that is absent, or present with a JSON null, makes the read fail. Writing emits both keys,
 * always in the same order.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpdateEntity>() {
  /**
   * The position of each name in this list is the branch number that selectName returns in
   * fromJson, so reordering the names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("entity", "updateType")

  private val aeEngineEntityAdapter: JsonAdapter<AeEngineEntity> =
      moshi.adapter(AeEngineEntity::class.java, emptySet(), "entity")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "updateType")

  override fun toString(): String = "GeneratedJsonAdapter(${"UpdateEntity"})"

  override fun fromJson(reader: JsonReader): UpdateEntity {
    var entity: AeEngineEntity? = null
    var updateType: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present but holds null is rejected here, before the missing-property check
        // below ever runs.
        0 -> entity = aeEngineEntityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("entity", "entity", reader)
        1 -> updateType = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("updateType", "updateType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the later value wins; a key never seen is still null here and throws
    // missingProperty.
    return UpdateEntity(
        entity = entity ?: throw Util.missingProperty("entity", "entity", reader),
        updateType = updateType ?: throw Util.missingProperty("updateType", "updateType",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UpdateEntity?) {
    if (value_ == null) {
      // The target type is non-null, so a null value has no JSON form here; callers that need null
      // written must use the nullSafe wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entity")
    aeEngineEntityAdapter.toJson(writer, value_.entity)
    writer.name("updateType")
    intAdapter.toJson(writer, value_.updateType)
    writer.endObject()
  }
}
