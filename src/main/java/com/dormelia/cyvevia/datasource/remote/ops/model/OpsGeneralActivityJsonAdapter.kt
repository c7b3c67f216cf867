/*
 * Converts OpsGeneralActivity to and from JSON with Moshi, using the same read-then-validate flow
 * as the font adapter. Known keys land in nullable locals, unknown ones are skipped, required ones
 * are checked after the object closes, and subMaterial is copied on only when its key appeared.
 * Unlike that adapter, num, dayNumShowLimit and pageDispense may be absent or null. isVip and
 * period are neither read nor written, because the model fixes them.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import json.JsonUtil

import us.renbenix.pgops.model.OpsMaterial

class OpsGeneralActivityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OpsGeneralActivity>() {

    /**
     * 40 reserved characters: 21 for "GeneratedJsonAdapter(", 18 for "OpsGeneralActivity" and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("OpsGeneralActivity")
        append(')')
    }

    /**
     * Indices 0 to 12 here are the branch numbers in fromJson's when, so adding or reordering a
     * name must be matched there. isVip and period are not listed, so such keys in the input fall
     * to the skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "version",
        "hash",
        "name",
        "fieldCode",
        "image",
        "url",
        "level",
        "num",
        "dayNumShowLimit",
        "text",
        "pageDispense",
        "subMaterial"
    )

    /**
     * Shared by id, version, hash, name, fieldCode, url and text; "id" only labels lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    private val imageAdapter: JsonAdapter<OperationActivityDetailImage> = moshi.adapter(
        OperationActivityDetailImage::class.java,
        emptySet(),
        "image",
    )

    /**
     * Primitive int for the required level, while the boxed adapter below serves the two optional
     * counts.
     */
    private val levelAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "level",
    )

    /**
     * Looked up for the boxed Integer type, matching the nullable num and dayNumShowLimit fields
     * that fromJson assigns without a null check.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "num",
    )

    /**
     * Declared nullable because pageDispense is optional: it is neither null-checked when read nor
     * listed among the required fields.
     */
    private val pageDispenseAdapter: JsonAdapter<OpsSubmissionPlatformInfo?> = moshi.adapter(
        OpsSubmissionPlatformInfo::class.java,
        emptySet(),
        "pageDispense",
    )

    private val subMaterialAdapter: JsonAdapter<List<OpsMaterial>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            OpsMaterial::class.java,
        ),
        emptySet(),
        "subMaterial",
    )

    /**
     * Only id, version, hash, name, fieldCode, image, url, level and text are required. For those,
     * an explicit null throws while reading and a missing key throws after the object ends.
     */
    override fun fromJson(reader: JsonReader): OpsGeneralActivity {
        var id: String? = null
        var version: String? = null
        var hash: String? = null
        var name: String? = null
        var fieldCode: String? = null
        var image: OperationActivityDetailImage? = null
        var url: String? = null
        var level: Int? = null
        var num: Int? = null
        var dayNumShowLimit: Int? = null
        var text: String? = null
        var pageDispense: OpsSubmissionPlatformInfo? = null
        var subMaterial: List<OpsMaterial>? = null
        // Tells an absent subMaterial key apart from one present as null, since both would
        // otherwise leave subMaterial null.
        var subMaterialSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Consumes the unrecognised name and its whole value, keeping the reader
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit null for a required key fails immediately through
                    // JsonUtil.unexpectedNull; every required branch below follows the same
                    // pattern.
                    if (id == null) {
                        throw JsonUtil.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                    }
                }

                1 -> {
                    version = stringAdapter.fromJson(reader)
                    if (version == null) {
                        throw JsonUtil.unexpectedNull(
                            "version",
                            "version",
                            reader,
                        )
                    }
                }

                2 -> {
                    hash = stringAdapter.fromJson(reader)
                    if (hash == null) {
                        throw JsonUtil.unexpectedNull(
                            "hash",
                            "hash",
                            reader,
                        )
                    }
                }

                3 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw JsonUtil.unexpectedNull(
                            "name",
                            "name",
                            reader,
                        )
                    }
                }

                4 -> {
                    fieldCode = stringAdapter.fromJson(reader)
                    if (fieldCode == null) {
                        throw JsonUtil.unexpectedNull(
                            "fieldCode",
                            "fieldCode",
                            reader,
                        )
                    }
                }

                5 -> {
                    image = imageAdapter.fromJson(reader)
                    if (image == null) {
                        throw JsonUtil.unexpectedNull(
                            "image",
                            "image",
                            reader,
                        )
                    }
                }

                6 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw JsonUtil.unexpectedNull(
                            "url",
                            "url",
                            reader,
                        )
                    }
                }

                7 -> {
                    // The null test keeps level's local nullable until the post-loop check can
                    // smart-cast it to the Int the constructor needs.
                    level = levelAdapter.fromJson(reader)
                    if (level == null) {
                        throw JsonUtil.unexpectedNull(
                            "level",
                            "level",
                            reader,
                        )
                    }
                }

                // Optional: the boxed adapter's result, null included, is stored unchecked, and a
                // missing key also leaves num null. dayNumShowLimit on the next line works the
                // same way.
                8 -> num = integerAdapter.fromJson(reader)
                9 -> dayNumShowLimit = integerAdapter.fromJson(reader)
                10 -> {
                    text = stringAdapter.fromJson(reader)
                    if (text == null) {
                        throw JsonUtil.unexpectedNull(
                            "text",
                            "text",
                            reader,
                        )
                    }
                }

                // pageDispense is likewise stored without a null check and has no missing-property
                // test, so it stays null when the key is absent.
                11 -> pageDispense = pageDispenseAdapter.fromJson(reader)
                12 -> {
                    subMaterial = subMaterialAdapter.fromJson(reader)
                    subMaterialSet = true
                }
            }
        }
        // Closing the object before validation means keys after the last required one are still
        // consumed, even when the result is about to be rejected.
        reader.endObject()
        // Checks run in the order id, version, hash, name, fieldCode, image, url, level, text, and
        // the first absent one is reported; for example, missing url and text reports url.
        if (id == null) {
            throw JsonUtil.missingProperty(
                "id",
                "id",
                reader,
            )
        }
        if (version == null) {
            throw JsonUtil.missingProperty(
                "version",
                "version",
                reader,
            )
        }
        if (hash == null) {
            throw JsonUtil.missingProperty(
                "hash",
                "hash",
                reader,
            )
        }
        if (name == null) {
            throw JsonUtil.missingProperty(
                "name",
                "name",
                reader,
            )
        }
        if (fieldCode == null) {
            throw JsonUtil.missingProperty(
                "fieldCode",
                "fieldCode",
                reader,
            )
        }
        if (image == null) {
            throw JsonUtil.missingProperty(
                "image",
                "image",
                reader,
            )
        }
        if (url == null) {
            throw JsonUtil.missingProperty(
                "url",
                "url",
                reader,
            )
        }
        if (level == null) {
            throw JsonUtil.missingProperty(
                "level",
                "level",
                reader,
            )
        }
        if (text == null) {
            throw JsonUtil.missingProperty(
                "text",
                "text",
                reader,
            )
        }
        // num, dayNumShowLimit and pageDispense pass through as read, possibly null; the
        // constructor supplies isVip false and a zero period itself.
        val result = OpsGeneralActivity(
            id = id,
            version = version,
            hash = hash,
            name = name,
            fieldCode = fieldCode,
            image = image,
            url = url,
            level = level,
            num = num,
            dayNumShowLimit = dayNumShowLimit,
            text = text,
            pageDispense = pageDispense,
        )
        // Only a present subMaterial key overwrites the inherited property, so omitting it keeps
        // whatever OpsMaterial sets at construction, while "subMaterial": null stores null.
        result.also { result -> if (subMaterialSet) result.subMaterial = subMaterial }
        return result
    }

    /**
     * Writes every model key in options order, including the optional ones, and never writes isVip
     * or period.
     */
    override fun toJson(writer: JsonWriter, value_: OpsGeneralActivity?) {
        // A top-level null is rejected because the body always emits an object.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.name("hash")
        stringAdapter.toJson(writer, value_.hash)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("fieldCode")
        stringAdapter.toJson(writer, value_.fieldCode)
        writer.name("image")
        imageAdapter.toJson(writer, value_.image)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("level")
        levelAdapter.toJson(writer, value_.level)
        writer.name("num")
        integerAdapter.toJson(writer, value_.num)
        writer.name("dayNumShowLimit")
        integerAdapter.toJson(writer, value_.dayNumShowLimit)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("pageDispense")
        // As for every key, the name is written before the value, so a null pageDispense or
        // subMaterial is handed to its adapter rather than skipped.
        pageDispenseAdapter.toJson(writer, value_.pageDispense)
        writer.name("subMaterial")
        subMaterialAdapter.toJson(writer, value_.subMaterial)
        writer.endObject()
    }
}
