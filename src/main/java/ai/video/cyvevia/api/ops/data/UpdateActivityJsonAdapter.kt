/*
 * Converts UpdateActivity to and from a JSON object of fourteen keys: eight passed on to Activity
 * and six update-specific ones. fromJson reads the object in one pass. Each matched key fills a
 * local nullable, unknown keys are skipped, and every field except pid and tag is then checked for
 * presence before the constructor runs. toJson writes all fourteen keys in the same order as
 * options, using the snake_case names for the update fields. The adapters below are fetched from
 * Moshi once, at construction, and shared by both directions.
 */
package ai.video.cyvevia.api.ops.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil

class UpdateActivityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UpdateActivity>() {
    /**
     * The position of each name is the index selectName returns, so branch 8 means version_name
     * and 13 means force_update. Reordering this list requires renumbering the branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "pid",
            "rootId",
            "trackId",
            "fieldCode",
            "name",
            "period",
            "tag",
            "version_name",
            "version_code",
            "first_title",
            "second_title",
            "content",
            "force_update",
        )

    /**
     * Used for every non-null string field, ten of them; a JSON null read through it is turned
     * into an error in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * Requests the same String type as stringAdapter but is used only for pid, whose value is
     * stored as read, so null is kept.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "pid",
        )

    /**
     * Nested period objects are read and written by whatever adapter Moshi supplies for Period.
     */
    private val periodAdapter: JsonAdapter<Period> =
        moshi.adapter(
            Period::class.java,
            emptySet(),
            "period",
        )

    /**
     * Types.newParameterizedType builds List<String> so the element type survives erasure; tag may
     * be null or absent.
     */
    private val nullableListAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "tag",
        )

    /**
     * Primitive boolean adapter for force_update, the only Boolean field.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "forceUpdate",
        )

    /**
     * The fourteen locals start null, so null later means the key never appeared, except for pid
     * and tag, where null is also a legal value.
     */
    override fun fromJson(reader: JsonReader): UpdateActivity {
        var id: String? = null
        var pid: String? = null
        var rootId: String? = null
        var trackId: String? = null
        var fieldCode: String? = null
        var name: String? = null
        var period: Period? = null
        var tag: List<String>? = null
        var versionName: String? = null
        var versionCode: String? = null
        var firstTitle: String? = null
        var secondTitle: String? = null
        var content: String? = null
        var forceUpdate: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the last value wins, since each branch simply reassigns its
            // local.
            when (reader.selectName(options)) {
                0 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonUtil.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                    }
                    id = value.toString()
                }

                // No null check here: {"pid": null} and a missing pid both leave pid null.
                1 -> {
                    pid =
                        nullableStringAdapter.fromJson(
                            reader,
                        )
                }

                2 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonUtil.unexpectedNull(
                            "rootId",
                            "rootId",
                            reader,
                        )
                    }
                    rootId = value.toString()
                }

                3 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonUtil.unexpectedNull(
                            "trackId",
                            "trackId",
                            reader,
                        )
                    }
                    trackId = value.toString()
                }

                4 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonUtil.unexpectedNull(
                            "fieldCode",
                            "fieldCode",
                            reader,
                        )
                    }
                    fieldCode = value.toString()
                }

                5 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonUtil.unexpectedNull(
                            "name",
                            "name",
                            reader,
                        )
                    }
                    name = value.toString()
                }

                // A null period is rejected here; its inner fields are validated by the Period
                // adapter.
                6 -> {
                    val value = periodAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonUtil.unexpectedNull(
                            "period",
                            "period",
                            reader,
                        )
                    }
                    period = value
                }

                // Like pid, tag accepts null and is not required.
                7 -> {
                    tag = nullableListAdapter.fromJson(reader)
                }

                // The error calls pass the Kotlin name first and the JSON key second, here
                // versionName and version_name.
                8 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonUtil.unexpectedNull(
                            "versionName",
                            "version_name",
                            reader,
                        )
                    }
                    versionName = value.toString()
                }

                9 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonUtil.unexpectedNull(
                            "versionCode",
                            "version_code",
                            reader,
                        )
                    }
                    versionCode = value.toString()
                }

                10 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonUtil.unexpectedNull(
                            "firstTitle",
                            "first_title",
                            reader,
                        )
                    }
                    firstTitle = value.toString()
                }

                11 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonUtil.unexpectedNull(
                            "secondTitle",
                            "second_title",
                            reader,
                        )
                    }
                    secondTitle = value.toString()
                }

                12 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonUtil.unexpectedNull(
                            "content",
                            "content",
                            reader,
                        )
                    }
                    content = value.toString()
                }

                // Unlike the strings, the value is stored directly, with no toString call.
                13 -> {
                    val value = booleanAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonUtil.unexpectedNull(
                            "forceUpdate",
                            "force_update",
                            reader,
                        )
                    }
                    forceUpdate = value
                }

                -1 -> {
                    // An unmatched name yields -1; skipping the name and then the value keeps the
                    // reader aligned for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The presence checks run only after the whole object has been consumed, in field order.
        // For example, {"id":"a","period":{"begin":1,"end":2}} passes the id check and fails at
        // rootId, the first missing one.
        reader.endObject()
        if (id == null) {
            throw JsonUtil.missingProperty(
                "id",
                "id",
                reader,
            )
        }
        if (rootId == null) {
            throw JsonUtil.missingProperty(
                "rootId",
                "rootId",
                reader,
            )
        }
        if (trackId == null) {
            throw JsonUtil.missingProperty(
                "trackId",
                "trackId",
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
        if (name == null) {
            throw JsonUtil.missingProperty(
                "name",
                "name",
                reader,
            )
        }
        if (period == null) {
            throw JsonUtil.missingProperty(
                "period",
                "period",
                reader,
            )
        }
        if (versionName == null) {
            throw JsonUtil.missingProperty(
                "versionName",
                "version_name",
                reader,
            )
        }
        if (versionCode == null) {
            throw JsonUtil.missingProperty(
                "versionCode",
                "version_code",
                reader,
            )
        }
        if (firstTitle == null) {
            throw JsonUtil.missingProperty(
                "firstTitle",
                "first_title",
                reader,
            )
        }
        if (secondTitle == null) {
            throw JsonUtil.missingProperty(
                "secondTitle",
                "second_title",
                reader,
            )
        }
        if (content == null) {
            throw JsonUtil.missingProperty(
                "content",
                "content",
                reader,
            )
        }
        if (forceUpdate == null) {
            throw JsonUtil.missingProperty(
                "forceUpdate",
                "force_update",
                reader,
            )
        }
        // Every required local has been checked non-null above, so all of them can be passed as
        // non-null constructor arguments.
        return UpdateActivity(
            id = id,
            pid = pid,
            rootId = rootId,
            trackId = trackId,
            fieldCode = fieldCode,
            name = name,
            period = period,
            tag = tag,
            versionName = versionName,
            versionCode = versionCode,
            firstTitle = firstTitle,
            secondTitle = secondTitle,
            content = content,
            forceUpdate = forceUpdate,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UpdateActivity?,
    ) {
        // A null UpdateActivity cannot be written directly; the message suggests nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options. How a null pid or tag is emitted is left
        // to the nullable adapters and the writer.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(
            writer,
            value_.id,
        )
        writer.name("pid")
        nullableStringAdapter.toJson(
            writer,
            value_.pid,
        )
        writer.name("rootId")
        stringAdapter.toJson(
            writer,
            value_.rootId,
        )
        writer.name("trackId")
        stringAdapter.toJson(
            writer,
            value_.trackId,
        )
        writer.name("fieldCode")
        stringAdapter.toJson(
            writer,
            value_.fieldCode,
        )
        writer.name("name")
        stringAdapter.toJson(
            writer,
            value_.name,
        )
        writer.name("period")
        periodAdapter.toJson(
            writer,
            value_.period,
        )
        writer.name("tag")
        nullableListAdapter.toJson(
            writer,
            value_.tag,
        )
        writer.name("version_name")
        stringAdapter.toJson(
            writer,
            value_.versionName,
        )
        writer.name("version_code")
        stringAdapter.toJson(
            writer,
            value_.versionCode,
        )
        writer.name("first_title")
        stringAdapter.toJson(
            writer,
            value_.firstTitle,
        )
        writer.name("second_title")
        stringAdapter.toJson(
            writer,
            value_.secondTitle,
        )
        writer.name("content")
        stringAdapter.toJson(
            writer,
            value_.content,
        )
        writer.name("force_update")
        booleanAdapter.toJson(
            writer,
            value_.forceUpdate,
        )
        writer.endObject()
    }

    /**
     * Capacity 36 is 21 prefix characters, 14 for UpdateActivity and 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(36) {
            append("GeneratedJsonAdapter(")
            append("UpdateActivity")
            append(')')
        }
}
