/*
 * Converts between a JSON object with snake_case keys and a MediaStream value using Moshi's
 * streaming reader and writer. Sub-adapters are looked up once, when the adapter is built, and
 * then shared by every property of the same type. fromJson matches each key against a fixed name
 * table by position and keeps the value in a local nullable variable. It builds the MediaStream
 * only after the closing brace. toJson writes all 43 keys back in the same order as that table.
 */
package us.cyvevia.video.preparation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

public class MediaStreamJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MediaStream>() {
  /**
   * Adapter for the primitive Int, used only for index. index is the one required property, so a
   * JSON null there is rejected by fromJson rather than stored. The trailing name only labels the
   * lookup.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "index")

  /**
   * One nullable String adapter serves every String? property, not just profile. The name passed
   * here does not limit where it is used.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "profile")

  /**
   * javaObjectType asks for the boxed Integer, so a JSON null comes back as null. That lets
   * optional numbers such as width, height or level stay unset.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "startPts")

  /**
   * Boxed Float adapter, used only for duration_ts, so that key may be null or absent.
   */
  private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "durationTs")

  /**
   * Nested disposition object; reading and writing are delegated to whatever adapter Moshi
   * supplies for MediaDisposition.
   */
  private val dispositionAdapter: JsonAdapter<MediaDisposition?> = moshi.adapter(MediaDisposition::class.java,
      emptySet(), "disposition")

  /**
   * Nested tags object, handled by the adapter Moshi supplies for MediaStreamTag, such as
   * MediaStreamTagJsonAdapter.
   */
  private val tagAdapter: JsonAdapter<MediaStreamTag?> = moshi.adapter(MediaStreamTag::class.java,
      emptySet(), "tags")

  /**
   * Order is load-bearing: selectName returns a key's position in this list, and the when branches
   * 0 to 42 in fromJson depend on it. For example, "width" sits at position 20, so branch 20
   * assigns width. Inserting a name shifts every later index, and the branches must be renumbered
   * to match.
   */
  private val fieldNames: JsonReader.Options = JsonReader.Options.of("index", "profile",
      "codec_name", "codec_long_name", "codec_type", "codec_time_base", "codec_tag_string",
      "r_frame_rate", "avg_frame_rate", "time_base", "start_pts", "start_time", "duration_ts",
      "duration", "bit_rate", "max_bit_rate", "min_bit_rate", "bits_per_raw_sample", "nb_frames",
      "level", "width", "height", "coded_width", "coded_height", "has_b_frames",
      "sample_aspect_ratio", "display_aspect_ratio", "color_range", "color_space",
      "color_transfer", "color_primaries", "refs", "is_avc", "nal_length_size", "chroma_location",
      "pix_fmt", "disposition", "sample_fmt", "sample_rate", "channels", "channel_layout",
      "bits_per_sample", "tags")

  /**
   * Keys may arrive in any order. A key that appears twice is simply assigned again, so the last
   * value wins. A key that never appears leaves its local as null; only index makes the read fail.
   */
  public override fun fromJson(reader: JsonReader): MediaStream {
    // All locals start as null so that, after the loop, an absent key can be told apart from one
    // that was read.
    var index: Int? = null
    var profile: String? = null
    var codecName: String? = null
    var codecLongName: String? = null
    var codecType: String? = null
    var codecTimeBase: String? = null
    var codecTagString: String? = null
    var rFrameRate: String? = null
    var avgFrameRate: String? = null
    var timeBase: String? = null
    var startPts: Int? = null
    var startTime: String? = null
    var durationTs: Float? = null
    var duration: String? = null
    var bitRate: String? = null
    var maxBitRate: String? = null
    var minBitRate: String? = null
    var bitsPerRawSample: String? = null
    var nbFrames: String? = null
    var level: Int? = null
    var width: Int? = null
    var height: Int? = null
    var codedWidth: Int? = null
    var codedHeight: Int? = null
    var hasBFrames: Int? = null
    var sampleAspectRatio: String? = null
    var displayAspectRatio: String? = null
    var colorRange: String? = null
    var colorSpace: String? = null
    var colorTransfer: String? = null
    var colorPrimaries: String? = null
    var refs: Int? = null
    var isAvc: String? = null
    var nalLengthSize: String? = null
    var chromaLocation: String? = null
    var pixFmt: String? = null
    var disposition: MediaDisposition? = null
    var sampleFmt: String? = null
    var sampleRate: String? = null
    var channels: Int? = null
    var channelLayout: String? = null
    var bitsPerSample: Int? = null
    var tags: MediaStreamTag? = null
    // Moshi's beginObject throws if the next token is not an object start, so arrays and scalars
    // are rejected here.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(fieldNames)) {
        // An explicit "index": null fails here with unexpectedNull. A missing index key is
        // reported separately, when the result is built.
        0 -> index = intAdapter.fromJson(reader) ?: throw
            JsonUtil.unexpectedNull("index", "index", reader)
        1 -> profile = stringAdapter.fromJson(reader)
        2 -> codecName = stringAdapter.fromJson(reader)
        3 -> codecLongName = stringAdapter.fromJson(reader)
        4 -> codecType = stringAdapter.fromJson(reader)
        5 -> codecTimeBase = stringAdapter.fromJson(reader)
        6 -> codecTagString = stringAdapter.fromJson(reader)
        7 -> rFrameRate = stringAdapter.fromJson(reader)
        8 -> avgFrameRate = stringAdapter.fromJson(reader)
        9 -> timeBase = stringAdapter.fromJson(reader)
        10 -> startPts = integerAdapter.fromJson(reader)
        11 -> startTime = stringAdapter.fromJson(reader)
        12 -> durationTs = floatAdapter.fromJson(reader)
        13 -> duration = stringAdapter.fromJson(reader)
        14 -> bitRate = stringAdapter.fromJson(reader)
        15 -> maxBitRate = stringAdapter.fromJson(reader)
        16 -> minBitRate = stringAdapter.fromJson(reader)
        17 -> bitsPerRawSample = stringAdapter.fromJson(reader)
        18 -> nbFrames = stringAdapter.fromJson(reader)
        19 -> level = integerAdapter.fromJson(reader)
        20 -> width = integerAdapter.fromJson(reader)
        21 -> height = integerAdapter.fromJson(reader)
        22 -> codedWidth = integerAdapter.fromJson(reader)
        23 -> codedHeight = integerAdapter.fromJson(reader)
        24 -> hasBFrames = integerAdapter.fromJson(reader)
        25 -> sampleAspectRatio = stringAdapter.fromJson(reader)
        26 -> displayAspectRatio = stringAdapter.fromJson(reader)
        27 -> colorRange = stringAdapter.fromJson(reader)
        28 -> colorSpace = stringAdapter.fromJson(reader)
        29 -> colorTransfer = stringAdapter.fromJson(reader)
        30 -> colorPrimaries = stringAdapter.fromJson(reader)
        31 -> refs = integerAdapter.fromJson(reader)
        32 -> isAvc = stringAdapter.fromJson(reader)
        33 -> nalLengthSize = stringAdapter.fromJson(reader)
        34 -> chromaLocation = stringAdapter.fromJson(reader)
        35 -> pixFmt = stringAdapter.fromJson(reader)
        36 -> disposition = dispositionAdapter.fromJson(reader)
        37 -> sampleFmt = stringAdapter.fromJson(reader)
        38 -> sampleRate = stringAdapter.fromJson(reader)
        39 -> channels = integerAdapter.fromJson(reader)
        40 -> channelLayout = stringAdapter.fromJson(reader)
        41 -> bitsPerSample = integerAdapter.fromJson(reader)
        42 -> tags = tagAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace; it must run after the loop and before the object is built, or
    // the enclosing reader is left inside this object.
    reader.endObject()
    // An index that never arrived raises missingProperty. For example, {"width":1920} fails here,
    // while {"index":0} yields a stream with index 0 and every other property null.
    return MediaStream(
        index = index ?: throw JsonUtil.missingProperty("index", "index", reader),
        profile = profile,
        codecName = codecName,
        codecLongName = codecLongName,
        codecType = codecType,
        codecTimeBase = codecTimeBase,
        codecTagString = codecTagString,
        rFrameRate = rFrameRate,
        avgFrameRate = avgFrameRate,
        timeBase = timeBase,
        startPts = startPts,
        startTime = startTime,
        durationTs = durationTs,
        duration = duration,
        bitRate = bitRate,
        maxBitRate = maxBitRate,
        minBitRate = minBitRate,
        bitsPerRawSample = bitsPerRawSample,
        nbFrames = nbFrames,
        level = level,
        width = width,
        height = height,
        codedWidth = codedWidth,
        codedHeight = codedHeight,
        hasBFrames = hasBFrames,
        sampleAspectRatio = sampleAspectRatio,
        displayAspectRatio = displayAspectRatio,
        colorRange = colorRange,
        colorSpace = colorSpace,
        colorTransfer = colorTransfer,
        colorPrimaries = colorPrimaries,
        refs = refs,
        isAvc = isAvc,
        nalLengthSize = nalLengthSize,
        chromaLocation = chromaLocation,
        pixFmt = pixFmt,
        disposition = disposition,
        sampleFmt = sampleFmt,
        sampleRate = sampleRate,
        channels = channels,
        channelLayout = channelLayout,
        bitsPerSample = bitsPerSample,
        tags = tags,
    )
  }

  /**
   * A null value is refused with an exception; callers that need to write null must wrap this
   * adapter with nullSafe(). Every property is then passed to its sub-adapter, null or not.
   */
  public override fun toJson(writer: JsonWriter, value: MediaStream?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order and spelling as fieldNames. Renaming a key means changing
    // it both here and in that table, or values will no longer read back.
    writer.beginObject()
    writer.name("index")
    // index is written with the primitive adapter because MediaStream's index is never null after
    // fromJson.
    intAdapter.toJson(writer, value.index)
    writer.name("profile")
    stringAdapter.toJson(writer, value.profile)
    writer.name("codec_name")
    stringAdapter.toJson(writer, value.codecName)
    writer.name("codec_long_name")
    stringAdapter.toJson(writer, value.codecLongName)
    writer.name("codec_type")
    stringAdapter.toJson(writer, value.codecType)
    writer.name("codec_time_base")
    stringAdapter.toJson(writer, value.codecTimeBase)
    writer.name("codec_tag_string")
    stringAdapter.toJson(writer, value.codecTagString)
    writer.name("r_frame_rate")
    stringAdapter.toJson(writer, value.rFrameRate)
    writer.name("avg_frame_rate")
    stringAdapter.toJson(writer, value.avgFrameRate)
    writer.name("time_base")
    stringAdapter.toJson(writer, value.timeBase)
    writer.name("start_pts")
    integerAdapter.toJson(writer, value.startPts)
    writer.name("start_time")
    stringAdapter.toJson(writer, value.startTime)
    writer.name("duration_ts")
    floatAdapter.toJson(writer, value.durationTs)
    writer.name("duration")
    stringAdapter.toJson(writer, value.duration)
    writer.name("bit_rate")
    stringAdapter.toJson(writer, value.bitRate)
    writer.name("max_bit_rate")
    stringAdapter.toJson(writer, value.maxBitRate)
    writer.name("min_bit_rate")
    stringAdapter.toJson(writer, value.minBitRate)
    writer.name("bits_per_raw_sample")
    stringAdapter.toJson(writer, value.bitsPerRawSample)
    writer.name("nb_frames")
    stringAdapter.toJson(writer, value.nbFrames)
    writer.name("level")
    integerAdapter.toJson(writer, value.level)
    writer.name("width")
    integerAdapter.toJson(writer, value.width)
    writer.name("height")
    integerAdapter.toJson(writer, value.height)
    writer.name("coded_width")
    integerAdapter.toJson(writer, value.codedWidth)
    writer.name("coded_height")
    integerAdapter.toJson(writer, value.codedHeight)
    writer.name("has_b_frames")
    integerAdapter.toJson(writer, value.hasBFrames)
    writer.name("sample_aspect_ratio")
    stringAdapter.toJson(writer, value.sampleAspectRatio)
    writer.name("display_aspect_ratio")
    stringAdapter.toJson(writer, value.displayAspectRatio)
    writer.name("color_range")
    stringAdapter.toJson(writer, value.colorRange)
    writer.name("color_space")
    stringAdapter.toJson(writer, value.colorSpace)
    writer.name("color_transfer")
    stringAdapter.toJson(writer, value.colorTransfer)
    writer.name("color_primaries")
    stringAdapter.toJson(writer, value.colorPrimaries)
    writer.name("refs")
    integerAdapter.toJson(writer, value.refs)
    writer.name("is_avc")
    stringAdapter.toJson(writer, value.isAvc)
    writer.name("nal_length_size")
    stringAdapter.toJson(writer, value.nalLengthSize)
    writer.name("chroma_location")
    stringAdapter.toJson(writer, value.chromaLocation)
    writer.name("pix_fmt")
    stringAdapter.toJson(writer, value.pixFmt)
    writer.name("disposition")
    dispositionAdapter.toJson(writer, value.disposition)
    writer.name("sample_fmt")
    stringAdapter.toJson(writer, value.sampleFmt)
    writer.name("sample_rate")
    stringAdapter.toJson(writer, value.sampleRate)
    writer.name("channels")
    integerAdapter.toJson(writer, value.channels)
    writer.name("channel_layout")
    stringAdapter.toJson(writer, value.channelLayout)
    writer.name("bits_per_sample")
    integerAdapter.toJson(writer, value.bitsPerSample)
    writer.name("tags")
    tagAdapter.toJson(writer, value.tags)
    writer.endObject()
  }

  /**
   * The capacity of 33 matches the exact output length: "GeneratedJsonAdapter(" is 21 characters,
   * plus "MediaStream" at 11, plus ")" at 1.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("MediaStream").append(')')
    }
}
