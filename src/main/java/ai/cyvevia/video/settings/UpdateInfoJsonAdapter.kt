/*
 * Reads and writes UpdateInfo with Moshi by streaming through the object one name at a time,
 * without reflection. The field adapters are resolved from the Moshi instance once, when the
 * adapter is built. fromJson matches each name against a fixed option table, keeps values in
 * nullable locals, and only builds the object after the whole object is read, throwing if a field
 * was null or never present. toJson writes all six fields in a fixed order and rejects a null
 * value.
 */
package ai.cyvevia.video.settings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpdateInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateInfo>() {

/**
 * The position of each name here is the index that selectName returns, so this order must match
 * the branches in fromJson.
 */
private val options: JsonReader.Options = JsonReader.Options.of(
    "version_name",
    "version_code",
    "first_title",
    "second_title",
    "content",
    "force_update")

/**
 * One string adapter serves all three string fields.
 */
private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "versionName")

private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "versionCode")

/**
 * Types.arrayOf builds the Array<String> type, so "content" is read as a JSON array of strings.
 */
private val stringArrayAdapter: JsonAdapter<Array<String>> =
      moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "content")

private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "forceUpdate")

override fun fromJson(reader: JsonReader): UpdateInfo {
    reader.beginObject()
    var versionName: String? = null
    var versionCode: Long? = null
    var firstTitle: String? = null
    var secondTitle: String? = null
    var content: Array<String>? = null
    var forceUpdate: Boolean? = null
    // If a key appears twice, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws at once, while a missing key is only found after the
          // loop.
          versionName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionName", "version_name", reader)
        }

        1 -> {
          versionCode = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionCode", "version_code", reader)
        }

        2 -> {
          firstTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstTitle", "first_title", reader)
        }

        3 -> {
          secondTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secondTitle", "second_title", reader)
        }

        4 -> {
          content = stringArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
        }

        5 -> {
          forceUpdate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("forceUpdate", "force_update", reader)
        }

        -1 -> {
          // Names not in the table, and their values whatever their nesting, are skipped so extra
          // server fields do not break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields are checked in argument order, so {"version_name":"1.2","extra":5} skips "extra" and
    // then throws missingProperty for versionCode.
    return UpdateInfo(
          versionName = versionName ?: throw Util.missingProperty("versionName", "version_name", reader),
          versionCode = versionCode ?: throw Util.missingProperty("versionCode", "version_code", reader),
          firstTitle = firstTitle ?: throw Util.missingProperty("firstTitle", "first_title", reader),
          secondTitle = secondTitle ?: throw Util.missingProperty("secondTitle", "second_title", reader),
          content = content ?: throw Util.missingProperty("content", "content", reader),
          forceUpdate = forceUpdate ?: throw Util.missingProperty("forceUpdate", "force_update", reader)
      )
}

override fun toJson(writer: JsonWriter, value_: UpdateInfo?) {
    if(value_ == null) {
       // Writing a null value has to go through nullSafe(); a bare call throws.
       throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("version_name")
    stringAdapter.toJson(writer, value_.versionName)
    writer.name("version_code")
    longAdapter.toJson(writer, value_.versionCode)
    writer.name("first_title")
    stringAdapter.toJson(writer, value_.firstTitle)
    writer.name("second_title")
    stringAdapter.toJson(writer, value_.secondTitle)
    writer.name("content")
    stringArrayAdapter.toJson(writer, value_.content)
    writer.name("force_update")
    booleanAdapter.toJson(writer, value_.forceUpdate)
    writer.endObject()
}

/**
 * The capacity of 32 only sizes the builder for the fixed label.
 */
override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(UpdateInfo)") }
}
