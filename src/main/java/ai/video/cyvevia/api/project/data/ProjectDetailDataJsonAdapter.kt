/*
 * Converts ProjectDetailData to and from JSON one name/value pair at a time. The constructor asks
 * Moshi once for a delegate adapter per property type, and both directions reuse those delegates,
 * several of them shared by properties of the same type. fromJson matches each key against
 * options, stores the decoded value in a local, and builds the data class only after the closing
 * brace has been read. toJson writes all 22 properties back through the same delegates, in the
 * same order as options.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [ProjectDetailData].
 *
 * The `id` and `duration` fields are required; a null or missing value for either
 * raises a JsonDataException.
 */
class ProjectDetailDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProjectDetailData>() {
    /**
     * Order matters: selectName returns the position of the matched name in this list, and each
     * position is a branch number in fromJson's when, so inserting or reordering a name without
     * renumbering the branches sends values into the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "userID",
        "deviceID",
        "name",
        "cover",
        "active",
        "author",
        "duration",
        "frameSize",
        "resource",
        "share",
        "createdAt",
        "sourceID",
        "status",
        "state",
        "fps",
        "shortLink",
        "version",
        "guid",
        "type",
        "source",
        "paid",
    )

    /**
     * Same String type as stringAdapter; the non-null rule for id is enforced in fromJson, not by
     * this adapter.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by all twelve nullable String properties, not only userID.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "userID")

    /**
     * Boxed Boolean via javaObjectType so that active and paid, which share it, can be null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

    /**
     * Uses the primitive int class, unlike integerAdapter's boxed type, because duration is the
     * one non-null Int property.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "duration")

    /**
     * MutableList::class.java is java.util.List at runtime, so this requests a List<Resource>
     * adapter whose elements go through Moshi's adapter for Resource.
     */
    private val resourceListAdapter: JsonAdapter<List<Resource>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                Resource::class.java,
            ),
            emptySet(),
            "resource",
        )

    private val shareAdapter: JsonAdapter<Share?> = moshi.adapter(Share::class.java, emptySet(), "share")

    /**
     * Boxed Long, letting createdAt be null.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "createdAt")

    /**
     * Boxed Int adapter shared by fps and version.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "fps")

    private val shortLinkAdapter: JsonAdapter<ShortLink?> = moshi.adapter(ShortLink::class.java, emptySet(), "shortLink")

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ProjectDetailData").append(')')
    }

    /**
     * Values land in nullable locals so a key never seen can be told apart from one that was; a
     * key seen twice keeps its last value, and key order in the input does not matter.
     */
    override fun fromJson(reader: JsonReader): ProjectDetailData? {
        var id: String? = null
        var userID: String? = null
        var deviceID: String? = null
        var name: String? = null
        var cover: String? = null
        var active: Boolean? = null
        var author: String? = null
        var duration: Int? = null
        var frameSize: String? = null
        var resource: List<Resource>? = null
        var share: Share? = null
        var createdAt: Long? = null
        var sourceID: String? = null
        var status: String? = null
        var state: String? = null
        var fps: Int? = null
        var shortLink: ShortLink? = null
        var version: Int? = null
        var guid: String? = null
        var type: String? = null
        var source: String? = null
        var paid: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for id fails here at once with unexpectedNull, while an
                // absent id fails only after the loop with missingProperty.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

                // For optional fields, an explicit null and an absent key both leave the local
                // null, so the result cannot tell them apart.
                1 -> userID = stringAdapter.fromJson(reader)

                2 -> deviceID = stringAdapter.fromJson(reader)

                3 -> name = stringAdapter.fromJson(reader)

                4 -> cover = stringAdapter.fromJson(reader)

                5 -> active = booleanAdapter.fromJson(reader)

                6 -> author = stringAdapter.fromJson(reader)

                7 -> duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)

                8 -> frameSize = stringAdapter.fromJson(reader)

                9 -> resource = resourceListAdapter.fromJson(reader)

                10 -> share = shareAdapter.fromJson(reader)

                11 -> createdAt = longAdapter.fromJson(reader)

                12 -> sourceID = stringAdapter.fromJson(reader)

                13 -> status = stringAdapter.fromJson(reader)

                14 -> state = stringAdapter.fromJson(reader)

                15 -> fps = integerAdapter.fromJson(reader)

                16 -> shortLink = shortLinkAdapter.fromJson(reader)

                17 -> version = integerAdapter.fromJson(reader)

                18 -> guid = stringAdapter.fromJson(reader)

                19 -> type = stringAdapter.fromJson(reader)

                20 -> source = stringAdapter.fromJson(reader)

                21 -> paid = booleanAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so skipName above must run
                    // first; this then discards its value, including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader sits after this object when the caller
        // continues.
        reader.endObject()
        // Missing required keys are detected only here, after the whole object is read: {"id":"a"}
        // throws missingProperty for duration, while {"id":"a","duration":5} yields a value with
        // every other property null.
        return ProjectDetailData(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            userID = userID,
            deviceID = deviceID,
            name = name,
            cover = cover,
            active = active,
            author = author,
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            frameSize = frameSize,
            resource = resource,
            share = share,
            createdAt = createdAt,
            sourceID = sourceID,
            status = status,
            state = state,
            fps = fps,
            shortLink = shortLink,
            version = version,
            guid = guid,
            type = type,
            source = source,
            paid = paid,
        )
    }

    /**
     * Writes every property, null ones included; whether a null property appears in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ProjectDetailData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)

        writer.name("userID")
        stringAdapter.toJson(writer, value.userID)

        writer.name("deviceID")
        stringAdapter.toJson(writer, value.deviceID)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)

        writer.name("active")
        booleanAdapter.toJson(writer, value.active)

        writer.name("author")
        stringAdapter.toJson(writer, value.author)

        writer.name("duration")
        intAdapter.toJson(writer, value.duration)
        writer.name("frameSize")
        stringAdapter.toJson(writer, value.frameSize)

        writer.name("resource")
        resourceListAdapter.toJson(writer, value.resource)

        writer.name("share")
        shareAdapter.toJson(writer, value.share)

        writer.name("createdAt")
        longAdapter.toJson(writer, value.createdAt)

        writer.name("sourceID")
        stringAdapter.toJson(writer, value.sourceID)

        writer.name("status")
        stringAdapter.toJson(writer, value.status)

        writer.name("state")
        stringAdapter.toJson(writer, value.state)

        writer.name("fps")
        integerAdapter.toJson(writer, value.fps)

        writer.name("shortLink")
        shortLinkAdapter.toJson(writer, value.shortLink)

        writer.name("version")
        integerAdapter.toJson(writer, value.version)

        writer.name("guid")
        stringAdapter.toJson(writer, value.guid)

        writer.name("type")
        stringAdapter.toJson(writer, value.type)

        writer.name("source")
        stringAdapter.toJson(writer, value.source)

        writer.name("paid")
        booleanAdapter.toJson(writer, value.paid)

        writer.endObject()
    }
}
