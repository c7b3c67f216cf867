/*
 * Reads and writes ShareInfoBean as a flat JSON object of six fields using Moshi's streaming API.
 * Three delegate adapters serve all six fields: one String adapter shared by author, comment, id
 * and name, plus one each for Long and Int. fromJson gathers values in any key order and then
 * builds the bean, failing on any field that is missing or JSON null. toJson emits the fields in
 * options order.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShareInfoBeanJsonAdapter(moshi: Moshi) : JsonAdapter<ShareInfoBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("author", "comment", "expireAt",
        "id", "juiceAmount", "name")

    /**
     * One instance serves author, comment, id and name, since all four are plain String fields
     * with no qualifier annotations.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "author")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
        "expireAt")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "juiceAmount")

    override fun fromJson(reader: JsonReader): ShareInfoBean {
        // Locals start null, so after the loop null means the key never appeared; a present JSON
        // null is already rejected inside the loop.
        var author: String? = null
        var comment: String? = null
        var expireAt: Long? = null
        var id: String? = null
        var juiceAmount: Int? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> author = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author",
                    "author", reader)
                1 -> comment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment", "comment", reader)
                // A number the reader cannot hold exactly as a long, such as 1.5, makes it throw
                // before this assignment.
                2 -> expireAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expireAt", "expireAt", reader)
                3 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                // A value past the Int range, such as 3000000000, makes the reader throw rather
                // than wrap.
                4 -> juiceAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("juiceAmount", "juiceAmount", reader)
                5 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
            }
        }
        reader.endObject()
        // Checks run in declaration order, so when several fields are missing, the error names the
        // first missing one in that order.
        return ShareInfoBean(
            author = author ?: throw Util.missingProperty("author", "author", reader),
            comment = comment ?: throw Util.missingProperty("comment", "comment", reader),
            expireAt = expireAt ?: throw Util.missingProperty("expireAt", "expireAt", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            juiceAmount = juiceAmount ?: throw Util.missingProperty("juiceAmount",
                "juiceAmount", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ShareInfoBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every field in the order the options table lists.
        writer.beginObject()
        writer.name("author")
        stringAdapter.toJson(writer, value_.author)
        writer.name("comment")
        stringAdapter.toJson(writer, value_.comment)
        writer.name("expireAt")
        longAdapter.toJson(writer, value_.expireAt)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("juiceAmount")
        intAdapter.toJson(writer, value_.juiceAmount)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(ShareInfoBean)")
    }
}
