/*
 * Converts CloudVideoContentBean to and from a JSON object whose keys match the constructor
 * parameters one to one. The constructor takes a Moshi instance and resolves one delegate adapter
 * per value type up front, and fromJson and toJson then route each key through the matching
 * delegate. Reading collects every field into a nullable local and builds the bean only once the
 * object closes, so the key order in the input does not matter. The bean's computed path and
 * remoteResourceId getters are never read or written here.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.renbenix.cyvevia.model.domain.Vector2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil

internal class CloudVideoContentBeanJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CloudVideoContentBean>() {
  /**
   * The index of each name here is what selectName returns, so the when branches in fromJson
   * depend on this order; adding or reordering a key means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("volume", "videoID", "videoPath",
      "properties", "duration", "frameRate", "frameSize", "isExplained", "maskPath", "reversePath")

  /**
   * One Float adapter serves volume, duration and frameRate; the "volume" label passed to Moshi
   * does not tie it to that field.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "volume")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "videoID")

  private val propertyListAdapter: JsonAdapter<List<CloudPropertyBean>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CloudPropertyBean::class.java),
      emptySet(), "properties")

  private val vector2Adapter: JsonAdapter<Vector2> = moshi.adapter(Vector2::class.java, emptySet(),
      "frameSize")


  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isExplained")

  /**
   * Resolved the same way as stringAdapter; the difference lies in fromJson, where a null result
   * from this adapter is kept rather than thrown on.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "maskPath")

  /**
   * A required key whose value is JSON null throws inside the loop via JsonUtil.l, and a required
   * key that never appears throws after endObject via JsonUtil.g, so no partial bean is returned.
   * If a key repeats, the last value wins.
   */
  override fun fromJson(reader: JsonReader): CloudVideoContentBean {
    var volume: Float? = null
    var videoID: String? = null
    var videoPath: String? = null
    var properties: List<CloudPropertyBean>? = null
    var duration: Float? = null
    var frameRate: Float? = null
    var frameSize: Vector2? = null
    var isExplained: Boolean? = null
    var maskPath: String? = null
    var reversePath: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> volume = floatAdapter.fromJson(reader) ?: throw JsonUtil.l("volume",
            "volume", reader)
        1 -> videoID = stringAdapter.fromJson(reader) ?: throw JsonUtil.l("videoID", "videoID",
            reader)
        2 -> videoPath = stringAdapter.fromJson(reader) ?: throw JsonUtil.l("videoPath",
            "videoPath", reader)
        3 -> properties = propertyListAdapter.fromJson(reader) ?: throw JsonUtil.l("properties",
            "properties", reader)
        4 -> duration = floatAdapter.fromJson(reader) ?: throw JsonUtil.l("duration",
            "duration", reader)
        5 -> frameRate = floatAdapter.fromJson(reader) ?: throw JsonUtil.l("frameRate",
            "frameRate", reader)
        6 -> frameSize = vector2Adapter.fromJson(reader) ?: throw JsonUtil.l("frameSize",
            "frameSize", reader)
        7 -> isExplained = booleanAdapter.fromJson(reader) ?: throw JsonUtil.l("isExplained",
            "isExplained", reader)
        // An absent key and a JSON null both leave maskPath null.
        8 -> maskPath = nullableStringAdapter.fromJson(reader)
        9 -> reversePath = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return CloudVideoContentBean(
        volume = volume ?: throw JsonUtil.g("volume", "volume", reader),
        videoID = videoID ?: throw JsonUtil.g("videoID", "videoID", reader),
        videoPath = videoPath ?: throw JsonUtil.g("videoPath", "videoPath", reader),
        properties = properties ?: throw JsonUtil.g("properties", "properties", reader),
        duration = duration ?: throw JsonUtil.g("duration", "duration", reader),
        frameRate = frameRate ?: throw JsonUtil.g("frameRate", "frameRate", reader),
        frameSize = frameSize ?: throw JsonUtil.g("frameSize", "frameSize", reader),
        isExplained = isExplained ?: throw JsonUtil.g("isExplained", "isExplained", reader),
        maskPath = maskPath,
        reversePath = reversePath
    )
  }

  /**
   * Every key is written, including maskPath and reversePath when they are null; whether those
   * nulls appear in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: CloudVideoContentBean?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("volume")
    floatAdapter.toJson(writer, value.volume)
    writer.name("videoID")
    stringAdapter.toJson(writer, value.videoID)
    writer.name("videoPath")
    stringAdapter.toJson(writer, value.videoPath)
    writer.name("properties")
    propertyListAdapter.toJson(writer, value.properties)
    writer.name("duration")
    floatAdapter.toJson(writer, value.duration)
    writer.name("frameRate")
    floatAdapter.toJson(writer, value.frameRate)
    writer.name("frameSize")
    vector2Adapter.toJson(writer, value.frameSize)
    writer.name("isExplained")
    booleanAdapter.toJson(writer, value.isExplained)
    writer.name("maskPath")
    nullableStringAdapter.toJson(writer, value.maskPath)
    writer.name("reversePath")
    nullableStringAdapter.toJson(writer, value.reversePath)
    writer.endObject()
  }

  /**
   * 43 is the exact length: 21 for "GeneratedJsonAdapter(", 21 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CloudVideoContentBean").append(')')
  }
}
