/*
 * Converts SessionSummary objects to and from JSON objects with Moshi, mapping 24 JSON keys such
 * as "app", "sys_version" and "logsource" onto the class's properties. fromJson reads keys in any
 * order and records which optional keys appeared in a bit mask. It then builds the object through
 * the primary constructor when every optional key was present, or otherwise through a defaults
 * constructor found by reflection, which fills in the rest. toJson writes all 24 keys back in one
 * fixed order. The one mutable field is a lazily cached constructor, and the delegate adapters are
 * created once from the supplied Moshi instance.
 */
package us.renbenix.pgcollect.data.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import json.JsonUtil.missingProperty
import json.JsonUtil.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Uses the Moshi instance only while the adapter is being built, to look up the delegate adapters,
 * and keeps no reference to it afterwards.
 */
public class SessionSummaryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SessionSummary>() {
  /**
   * selectName returns a key's position in this list, so the order here fixes the branch numbers
   * in fromJson and the bit each optional key clears: positions 8 ("oaid") through 23
   * ("logsource") map to bits 8 through 23. Keys are matched exactly, so "advId" and "androidId"
   * must arrive in camel case while the other keys use snake case.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("session_id", "session_start_type",
      "app", "version", "model", "sys_version", "channel", "eid", "oaid", "push_id", "language",
      "lat", "lon", "network", "uid", "advId", "androidId", "w", "h", "locale", "vip_status",
      "platform", "sdk_version", "logsource")

  /**
   * Each delegate serves every property of its value type, and the trailing name refers to the
   * first property that uses it. The primitive Long and Int adapters back the required session_id
   * and session_start_type.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "session_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "session_start_type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appId")

  /**
   * Float and Int are requested through javaObjectType so the boxed, nullable forms are used for
   * the optional numeric keys.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "oaid")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "lat")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "w")

  @Volatile
  @JvmField
  public var cachedConstructor: Constructor<SessionSummary>? = null

  override fun fromJson(reader: JsonReader): SessionSummary {
    // Each local stays null until its key is read, so for a required key a null after the loop
    // means the key was absent.
    var longValue: Long? = null
    // Starts with all 32 bits set, and each optional key that is read clears its own bit. A bit
    // from 8 to 23 that is still set asks the constructor to use that parameter's default.
    // Example: if "oaid" is the only optional key present, mask0 ends as 0xfffffeff.
    var mask0 = -1
    var intValue: Int? = null
    var stringValue: String? = null
    var stringValue0: String? = null
    var stringValue1: String? = null
    var stringValue2: String? = null
    var stringValue3: String? = null
    var stringValue4: String? = null
    var nullableStringValue: String? = null
    var nullableStringValue0: String? = null
    var nullableStringValue1: String? = null
    var nullableFloatValue: Float? = null
    var nullableFloatValue0: Float? = null
    var nullableStringValue2: String? = null
    var nullableStringValue3: String? = null
    var nullableStringValue4: String? = null
    var nullableStringValue5: String? = null
    var nullableIntValue: Int? = null
    var nullableIntValue0: Int? = null
    var nullableStringValue6: String? = null
    var nullableStringValue7: String? = null
    var stringValue5: String? = null
    var stringValue6: String? = null
    var stringValue7: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Required keys: a JSON null fails at once with unexpectedNull, which names both the
        // Kotlin property and the JSON key, for example appId and "app".
        0 -> {
          longValue = longAdapter.fromJson(reader)
          if (longValue == null) {
            throw unexpectedNull("session_id", "session_id", reader)
          }
        }
        1 -> {
          intValue = intAdapter.fromJson(reader)
          if (intValue == null) {
            throw unexpectedNull("session_start_type", "session_start_type", reader)
          }
        }
        2 -> {
          stringValue = stringAdapter.fromJson(reader)
          if (stringValue == null) {
            throw unexpectedNull("appId", "app", reader)
          }
        }
        3 -> {
          stringValue0 = stringAdapter.fromJson(reader)
          if (stringValue0 == null) {
            throw unexpectedNull("appVersion", "version", reader)
          }
        }
        4 -> {
          stringValue1 = stringAdapter.fromJson(reader)
          if (stringValue1 == null) {
            throw unexpectedNull("model", "model", reader)
          }
        }
        5 -> {
          stringValue2 = stringAdapter.fromJson(reader)
          if (stringValue2 == null) {
            throw unexpectedNull("sysVersion", "sys_version", reader)
          }
        }
        6 -> {
          stringValue3 = stringAdapter.fromJson(reader)
          if (stringValue3 == null) {
            throw unexpectedNull("channel", "channel", reader)
          }
        }
        7 -> {
          stringValue4 = stringAdapter.fromJson(reader)
          if (stringValue4 == null) {
            throw unexpectedNull("eid", "eid", reader)
          }
        }
        // The bit is cleared even when the value is JSON null, so an explicit null overrides any
        // default and the property ends up null.
        8 -> {
          // oaid
          nullableStringValue = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          // push_id
          nullableStringValue0 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          // language
          nullableStringValue1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          // lat
          nullableFloatValue = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          // lon
          nullableFloatValue0 = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          // network
          nullableStringValue2 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          // uid
          nullableStringValue3 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          // advId
          nullableStringValue4 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          // androidId
          nullableStringValue5 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          // w
          nullableIntValue = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          // h
          nullableIntValue0 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          // locale
          nullableStringValue6 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          // vip_status
          nullableStringValue7 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        // platform, sdk_version and logsource reject null the way required keys do, but they also
        // clear a mask bit, so when they are absent the constructor's defaults decide their
        // values.
        21 -> {
          stringValue5 = stringAdapter.fromJson(reader)
          if (stringValue5 == null) {
            throw unexpectedNull("platform", "platform", reader)
          }
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          stringValue6 = stringAdapter.fromJson(reader)
          if (stringValue6 == null) {
            throw unexpectedNull("sdkVersion", "sdk_version", reader)
          }
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          stringValue7 = stringAdapter.fromJson(reader)
          if (stringValue7 == null) {
            throw unexpectedNull("logSource", "logsource", reader)
          }
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xff0000ff is -1 with bits 8 to 23 cleared, meaning all 16 optional keys were read. The mask
    // says nothing about the eight required keys, so they are still checked below.
    if (mask0 == 0xff0000ff.toInt()) {
      if (longValue == null) {
        throw missingProperty("session_id", "session_id", reader)
      }
      val localLongValue = longValue

      if (intValue == null) {
        throw missingProperty("session_start_type", "session_start_type", reader)
      }
      val localIntValue = intValue

      if (stringValue == null) {
        throw missingProperty("appId", "app", reader)
      }

      if (stringValue0 == null) {
        throw missingProperty("appVersion", "version", reader)
      }

      if (stringValue1 == null) {
        throw missingProperty("model", "model", reader)
      }

      if (stringValue2 == null) {
        throw missingProperty("sysVersion", "sys_version", reader)
      }

      if (stringValue3 == null) {
        throw missingProperty("channel", "channel", reader)
      }

      if (stringValue4 == null) {
        throw missingProperty("eid", "eid", reader)
      }

      // Once every optional key has been read, the primary constructor can be called directly. The
      // three casts hold because those branches reject null before clearing their bits.
      return SessionSummary(
          localLongValue, localIntValue, stringValue,
          stringValue0, stringValue1, stringValue2,
          stringValue3, stringValue4, nullableStringValue,
          nullableStringValue0, nullableStringValue1,
          nullableFloatValue, nullableFloatValue0,
          nullableStringValue2, nullableStringValue3,
          nullableStringValue4, nullableStringValue5,
          nullableIntValue, nullableIntValue0,
          nullableStringValue6, nullableStringValue7,
          stringValue5 as String, stringValue6 as String, stringValue7 as String)
    } else {
      // This path runs when at least one optional key was missing. Example: an object with the
      // eight required keys plus only "platform" leaves mask0 at 0xffdfffff, which differs from
      // 0xff0000ff.
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<SessionSummary>? = this.cachedConstructor
      if (localConstructor == null) {
        // The signature lists the 24 property types in constructor order, then an Int for the
        // mask, then the marker type. Any change to SessionSummary's parameters must be mirrored
        // here, in options and in the branch numbers.
        val localTmpConstructor = 
            SessionSummary::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Float::class.javaObjectType,
            Float::class.javaObjectType, String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaObjectType,
            Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
        this.cachedConstructor = localTmpConstructor
        localConstructor = localTmpConstructor
      }
      // These checks run after the constructor lookup but before newInstance, so a missing
      // required key throws missingProperty and no object is created.
      if (longValue == null) {
        throw missingProperty("session_id", "session_id", reader)
      }

      if (intValue == null) {
        throw missingProperty("session_start_type", "session_start_type", reader)
      }

      if (stringValue == null) {
        throw missingProperty("appId", "app", reader)
      }

      if (stringValue0 == null) {
        throw missingProperty("appVersion", "version", reader)
      }

      if (stringValue1 == null) {
        throw missingProperty("model", "model", reader)
      }

      if (stringValue2 == null) {
        throw missingProperty("sysVersion", "sys_version", reader)
      }

      if (stringValue3 == null) {
        throw missingProperty("channel", "channel", reader)
      }

      if (stringValue4 == null) {
        throw missingProperty("eid", "eid", reader)
      }
      val localConstructor0 = localConstructor
      // mask0 fills the mask slot and null fills the marker slot. Absent optional values are
      // passed as null and replaced by the defaults that their set bits select.
      val localConstructor1 = localConstructor0.newInstance(longValue, intValue, stringValue,
          stringValue0, stringValue1, stringValue2, stringValue3, stringValue4, nullableStringValue,
          nullableStringValue0, nullableStringValue1, nullableFloatValue, nullableFloatValue0,
          nullableStringValue2, nullableStringValue3, nullableStringValue4, nullableStringValue5,
          nullableIntValue, nullableIntValue0, nullableStringValue6, nullableStringValue7,
          stringValue5, stringValue6, stringValue7, mask0, null)
      
      return localConstructor1
    }
  }

  /**
   * Writes all 24 keys in the same order as options, mapping Kotlin names back to wire names, for
   * example appId to "app" and logSource to "logsource".
   */
  override fun toJson(writer: JsonWriter, value_: SessionSummary?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("session_id")
    longAdapter.toJson(writer, value_.session_id)
    writer.name("session_start_type")
    intAdapter.toJson(writer, value_.session_start_type)
    writer.name("app")
    stringAdapter.toJson(writer, value_.appId)
    writer.name("version")
    stringAdapter.toJson(writer, value_.appVersion)
    writer.name("model")
    stringAdapter.toJson(writer, value_.model)
    writer.name("sys_version")
    stringAdapter.toJson(writer, value_.sysVersion)
    writer.name("channel")
    stringAdapter.toJson(writer, value_.channel)
    writer.name("eid")
    stringAdapter.toJson(writer, value_.eid)
    // Null values go through the writer's null handling: with Moshi's default settings a null
    // drops its key, while a writer with serializeNulls enabled writes the key with null.
    writer.name("oaid")
    nullableStringAdapter.toJson(writer, value_.oaid)
    writer.name("push_id")
    nullableStringAdapter.toJson(writer, value_.pushId)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.name("lat")
    nullableFloatAdapter.toJson(writer, value_.lat)
    writer.name("lon")
    nullableFloatAdapter.toJson(writer, value_.lon)
    writer.name("network")
    nullableStringAdapter.toJson(writer, value_.network)
    writer.name("uid")
    nullableStringAdapter.toJson(writer, value_.uid)
    writer.name("advId")
    nullableStringAdapter.toJson(writer, value_.advId)
    writer.name("androidId")
    nullableStringAdapter.toJson(writer, value_.androidId)
    writer.name("w")
    nullableIntAdapter.toJson(writer, value_.w)
    writer.name("h")
    nullableIntAdapter.toJson(writer, value_.h)
    writer.name("locale")
    nullableStringAdapter.toJson(writer, value_.locale)
    writer.name("vip_status")
    nullableStringAdapter.toJson(writer, value_.vipStatus)
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.name("sdk_version")
    stringAdapter.toJson(writer, value_.sdkVersion)
    writer.name("logsource")
    stringAdapter.toJson(writer, value_.logSource)
    writer.endObject()
  }

  /**
   * A capacity of 36 exactly fits the fixed text "GeneratedJsonAdapter(SessionSummary)", which is
   * 21 + 14 + 1 characters.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SessionSummary").append(')') }
}
