/*
 * Reads and writes CubeToLutInfo as a JSON object with two required string keys, cubePath and
 * savePath. Both keys share a single string adapter because they have the same type. Reading
 * accepts the keys in any order, skips unknown names, and throws when a value is null or a key is
 * absent.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [CubeToLutInfo]
 */
class CubeToLutInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CubeToLutInfo>() {
  /**
   * Index 0 maps to cubePath and index 1 to savePath in the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cubePath", "savePath")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "cubePath")

  /**
   * The capacity of 35 is the exact length of the text: 21 + 13 + 1.
   */
  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(")
    append("CubeToLutInfo")
    append(')')
  }

  override fun fromJson(reader: JsonReader): CubeToLutInfo {
    var cubePath: String? = null
    var savePath: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null fails immediately here, whereas an absent key is only reported
        // after endObject.
        0 -> cubePath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cubePath",
            "cubePath", reader)
        1 -> savePath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("savePath",
            "savePath", reader)
      }
    }
    reader.endObject()
    // The cubePath check runs first, so an object missing both keys reports cubePath.
    return CubeToLutInfo(
        cubePath = cubePath ?: throw Util.missingProperty("cubePath", "cubePath", reader),
        savePath = savePath ?: throw Util.missingProperty("savePath", "savePath", reader)
    )
  }

  /**
   * A null value throws rather than writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: CubeToLutInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cubePath")
    stringAdapter.toJson(writer, value_.cubePath)
    writer.name("savePath")
    stringAdapter.toJson(writer, value_.savePath)
    writer.endObject()
  }
}
