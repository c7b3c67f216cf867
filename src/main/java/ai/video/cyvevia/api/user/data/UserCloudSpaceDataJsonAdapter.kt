/*
 * Converts UserCloudSpaceData to and from a JSON object with Moshi. fromJson collects the seven
 * keys into nullable locals and hands the nested usedDetail object to the UsedDetail adapter
 * obtained from Moshi. It builds the data class only once the object is closed and every key has
 * been seen. toJson writes the same seven keys in the order options lists them. The three delegate
 * adapters are resolved once in the constructor and shared by both directions.
 */
package ai.video.cyvevia.api.user.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class UserCloudSpaceDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserCloudSpaceData>() {
    /**
     * The position of each name here is what selectName returns, 0 for archiveSize through 6 for
     * validatedSize, and it must line up with the when branches below. Matching is exact, case
     * included.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "archiveSize",
        "gracePeriodSize",
        "id",
        "totalSize",
        "usedDetail",
        "usedSize",
        "validatedSize",
    )

    /**
     * One Long adapter reads and writes all five size fields, not only archiveSize.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.java,
        emptySet(),
        "archiveSize"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * Resolved from Moshi, so the nested object is decoded and encoded by whatever adapter Moshi
     * provides for UsedDetail.
     */
    private val usedDetailAdapter: JsonAdapter<UserCloudSpaceData.UsedDetail> = moshi.adapter<UserCloudSpaceData.UsedDetail>(
        UserCloudSpaceData.UsedDetail::class.java,
        emptySet(),
        "usedDetail"
    )

    /**
     * Requires the reader to be at an object start. A null for any key throws immediately, and an
     * absent key throws after endObject. Unknown keys are skipped, and a duplicated key keeps the
     * last value read.
     */
    override fun fromJson(reader: JsonReader): UserCloudSpaceData? {
        reader.beginObject()

        var archiveSize: Long? = null
        var gracePeriodSize: Long? = null
        var id: String? = null
        var totalSize: Long? = null
        var usedDetail: UserCloudSpaceData.UsedDetail? = null
        var usedSize: Long? = null
        var validatedSize: Long? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A -1 means the name is not in options; skipping the name and then the value
                    // keeps the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> archiveSize = longAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "archiveSize",
                        "archiveSize",
                        reader
                    )

                1 -> gracePeriodSize = longAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "gracePeriodSize",
                        "gracePeriodSize",
                        reader
                    )

                2 -> id = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )

                3 -> totalSize = longAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "totalSize",
                        "totalSize",
                        reader
                    )

                // The whole nested object is consumed by usedDetailAdapter, so a missing Other or
                // Project inside it fails there, before any later keys of this object are read.
                4 -> usedDetail = usedDetailAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "usedDetail",
                        "usedDetail",
                        reader
                    )

                5 -> usedSize = longAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "usedSize",
                        "usedSize",
                        reader
                    )

                6 -> validatedSize = longAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "validatedSize",
                        "validatedSize",
                        reader
                    )

            }
        }

        reader.endObject()

        // Checks run in argument order, so an input carrying only id, for example, reports
        // archiveSize as missing first.
        return UserCloudSpaceData(
            archiveSize = archiveSize ?: throw JsonUtil.missingProperty(
                "archiveSize",
                "archiveSize",
                reader
            ),
            gracePeriodSize = gracePeriodSize ?: throw JsonUtil.missingProperty(
                "gracePeriodSize",
                "gracePeriodSize",
                reader
            ),
            id = id ?: throw JsonUtil.missingProperty(
                "id",
                "id",
                reader
            ),
            totalSize = totalSize ?: throw JsonUtil.missingProperty(
                "totalSize",
                "totalSize",
                reader
            ),
            usedDetail = usedDetail ?: throw JsonUtil.missingProperty(
                "usedDetail",
                "usedDetail",
                reader
            ),
            usedSize = usedSize ?: throw JsonUtil.missingProperty(
                "usedSize",
                "usedSize",
                reader
            ),
            validatedSize = validatedSize ?: throw JsonUtil.missingProperty(
                "validatedSize",
                "validatedSize",
                reader
            )
        )
    }

    /**
     * Writes all seven keys in options order; usedDetail is delegated to the nested adapter, which
     * writes its own inner object.
     */
    override fun toJson(
        writer: JsonWriter,
        value: UserCloudSpaceData?
    ) {
        // Only a non-null value can be written; wrap the adapter with nullSafe() to emit JSON null
        // instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("archiveSize")

        longAdapter.toJson(writer, value.archiveSize)

        writer.name("gracePeriodSize")

        longAdapter.toJson(writer, value.gracePeriodSize)

        writer.name("id")

        stringAdapter.toJson(writer, value.id)

        writer.name("totalSize")

        longAdapter.toJson(writer, value.totalSize)

        writer.name("usedDetail")

        usedDetailAdapter.toJson(writer, value.usedDetail)

        writer.name("usedSize")

        longAdapter.toJson(writer, value.usedSize)

        writer.name("validatedSize")

        longAdapter.toJson(writer, value.validatedSize)

        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 40 equals the length of the text: 21 for the prefix and its parenthesis, 18
        // for UserCloudSpaceData and 1 for the closing parenthesis.
        return buildString(40) { append("GeneratedJsonAdapter(UserCloudSpaceData)") }
    }
}
