/*
 * Converts PurchaseDetainmentInfo to and from a JSON object with nine keys, using three delegate
 * adapters built once from the given Moshi instance. fromJson collects each known key into a local
 * nullable, skips unknown keys, and builds the object only after the whole JSON object has been
 * read, so every key must be present and non-null. toJson writes the fields back in the same fixed
 * order through the shared int, string and list adapters. The names in options and the case
 * indexes in fromJson must stay in the same order.
 */
package com.renbenix.cyvevia.model.resource

import app.render2.StringBuilderUtils
import app.util.CommonHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import json.JsonUtil

class PurchaseDetainmentInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseDetainmentInfo>() {

    /**
     * The order of keys here fixes the index that selectName returns: action is 0 and chats is 8.
     */
    val options: JsonReader.Options

    /**
     * Shared by action and qqType, and built for the primitive int type.
     */
    val intAdapter: JsonAdapter<Int>

    /**
     * Shared by all six string fields.
     */
    val stringAdapter: JsonAdapter<String>

    /**
     * Built from a parameterized java.util.List type, so Moshi supplies a list adapter whose
     * elements go through the DetainmentChatModel adapter from the same Moshi.
     */
    val listOfDetainmentChatModelAdapter: JsonAdapter<List<DetainmentChatModel>>

    init {
        val options: JsonReader.Options = JsonReader.Options.of("action", "qqType", "qq", "codeImageUrl", "title", "subtitle", "submitTitle", "submitSubtitle", "chats")

        this.options = options
        val emptySet: Set<Annotation> = emptySet()
        val adapter: JsonAdapter<Int> = moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet,
            "action"
        )

        this.intAdapter = adapter
        val adapter2: JsonAdapter<String> = moshi.adapter(
            String::class.java,
            emptySet,
            "qq"
        )

        this.stringAdapter = adapter2
        val newParameterizedType: Type = Types.newParameterizedType(MutableList::class.java, DetainmentChatModel::class.java)
        val adapter3: JsonAdapter<List<DetainmentChatModel>> = moshi.adapter(
            newParameterizedType,
            emptySet,
            "chats"
        )

        this.listOfDetainmentChatModelAdapter = adapter3
    }

    override fun toString(): String {
        // 44 is the length of the label string: 21 characters up to the opening parenthesis, 22
        // for the class name and 1 for the closing parenthesis.
        return StringBuilderUtils.buildWithCapacity(44, "GeneratedJsonAdapter(PurchaseDetainmentInfo)", "toString(...)")
    }

    override fun fromJson(reader: JsonReader): PurchaseDetainmentInfo {
        reader.beginObject()
        var action: Int? = null
        var qqType: Int? = null
        var qq: String? = null
        var codeImageUrl: String? = null
        var title: String? = null
        var subtitle: String? = null
        var submitTitle: String? = null
        var submitSubtitle: String? = null
        var chats: List<DetainmentChatModel>? = null
        // A key that appears twice overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a known key throws at once, naming the field and the reader
                // path, instead of leaving the field unset.
                0 -> action = this.intAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("action", "action", reader)
                1 -> qqType = this.intAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("qqType", "qqType", reader)
                2 -> qq = this.stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("qq", "qq", reader)
                3 -> codeImageUrl = this.stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("codeImageUrl", "codeImageUrl", reader)
                4 -> title = this.stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("title", "title", reader)
                5 -> subtitle = this.stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("subtitle", "subtitle", reader)
                6 -> submitTitle = this.stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("submitTitle", "submitTitle", reader)
                7 -> submitSubtitle = this.stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("submitSubtitle", "submitSubtitle", reader)
                8 -> chats = this.listOfDetainmentChatModelAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("chats", "chats", reader)
                else -> {}
            }
        }
        // The absence checks run after endObject, so a missing key is reported only once the whole
        // object has been consumed; for example, an object without chats reads the other eight
        // fields and then throws missingProperty for chats.
        reader.endObject()
        return PurchaseDetainmentInfo(
            action ?: throw JsonUtil.missingProperty("action", "action", reader),
            qqType ?: throw JsonUtil.missingProperty("qqType", "qqType", reader),
            qq ?: throw JsonUtil.missingProperty("qq", "qq", reader),
            codeImageUrl ?: throw JsonUtil.missingProperty("codeImageUrl", "codeImageUrl", reader),
            title ?: throw JsonUtil.missingProperty("title", "title", reader),
            subtitle ?: throw JsonUtil.missingProperty("subtitle", "subtitle", reader),
            submitTitle ?: throw JsonUtil.missingProperty("submitTitle", "submitTitle", reader),
            submitSubtitle ?: throw JsonUtil.missingProperty("submitSubtitle", "submitSubtitle", reader),
            chats ?: throw JsonUtil.missingProperty("chats", "chats", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PurchaseDetainmentInfo?) {
        if (value_ != null) {
            writer.beginObject()
            writer.name("action")
            // The action value goes to the helper along with the next key name, "qqType". No
            // writer.name call appears here for qqType or qq; the helper calls receive those names
            // instead.
            CommonHelpers.writeIntField(value_.action, this.intAdapter, writer, "qqType")
            CommonHelpers.writeIntField(value_.qqType, this.intAdapter, writer, "qq")
            this.stringAdapter.toJson(writer, value_.qq)
            writer.name("codeImageUrl")
            this.stringAdapter.toJson(writer, value_.codeImageUrl)
            writer.name("title")
            this.stringAdapter.toJson(writer, value_.title)
            writer.name("subtitle")
            this.stringAdapter.toJson(writer, value_.subtitle)
            writer.name("submitTitle")
            this.stringAdapter.toJson(writer, value_.submitTitle)
            writer.name("submitSubtitle")
            this.stringAdapter.toJson(writer, value_.submitSubtitle)
            writer.name("chats")
            this.listOfDetainmentChatModelAdapter.toJson(writer, value_.chats)
            writer.endObject()
            return
        }
        // A null value is rejected rather than written as JSON null; callers that need null must
        // wrap this adapter with nullSafe().
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
}
