/*
 * Reads and writes DetainmentChatModel as JSON with required strings chat and highlight and
 * optional ints gravity and margin. fromJson records in mask0 which optional fields were read. If
 * both were read, it calls the primary constructor. Otherwise it hands the mask to Kotlin's
 * defaults constructor, so the class supplies Gravity.CENTER or 0. The reflected constructor is
 * cached in constructorRef, and toJson always writes all four fields.
 */
package com.renbenix.cyvevia.model.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

internal class DetainmentChatModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DetainmentChatModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("chat", "highlight", "gravity",
      "margin")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "chat")

  /**
   * One int adapter serves both gravity and margin, just as stringAdapter serves both chat and
   * highlight.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
      emptySet(), "gravity")

  @Volatile
  private var constructorRef: Constructor<DetainmentChatModel>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("DetainmentChatModel").append(')') }

  override fun fromJson(reader: JsonReader): DetainmentChatModel = run {
    // Only gravity (bit 2) and margin (bit 3) get bits, because only they have defaults; chat and
    // highlight are checked for presence separately.
    var mask0 = -1
    var chat: String? = null
    var highlight: String? = null
    var gravity: Int? = 0
    var margin: Int? = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> chat = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("chat",
            "chat", reader)
        1 -> highlight = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("highlight",
            "highlight", reader)
        2 -> {
          gravity = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("gravity",
              "gravity", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          margin = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("margin", "margin",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 means bits 2 and 3 are both cleared. For {"chat":"a","highlight":"b","margin":5},
    // mask0 stays 0xfffffff7 and bit 2 is still set, so the path below gives gravity its default
    // Gravity.CENTER.
    if (mask0 == 0xfffffff3.toInt()) {
      return@run DetainmentChatModel(
          chat = chat ?: throw JsonUtil.missingProperty("chat", "chat", reader),
          highlight = highlight ?: throw JsonUtil.missingProperty("highlight", "highlight", reader),
          gravity = gravity!!,
          margin = margin!!
      )
    }
    // The signature lists the four properties, then the int mask, then the marker. The lookup runs
    // only while constructorRef is unset.
    @Suppress("DEPRECATION_ERROR")
    val localConstructor: Constructor<DetainmentChatModel> = this@DetainmentChatModelJsonAdapter.constructorRef ?: DetainmentChatModel::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this@DetainmentChatModelJsonAdapter.constructorRef = it }
    // Required fields are checked here too, because a missing chat or highlight can reach this
    // path whenever an optional field is also absent.
    return@run localConstructor.newInstance(
        chat ?: throw JsonUtil.missingProperty("chat", "chat", reader),
        highlight ?: throw JsonUtil.missingProperty("highlight", "highlight", reader),
        gravity,
        margin,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: DetainmentChatModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chat")
    stringAdapter.toJson(writer, value.chat)
    writer.name("highlight")
    stringAdapter.toJson(writer, value.highlight)
    writer.name("gravity")
    intAdapter.toJson(writer, value.gravity)
    writer.name("margin")
    intAdapter.toJson(writer, value.margin)
    writer.endObject()
  }
}
