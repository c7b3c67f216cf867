/*
 * Streams ProjectDownloadUrlItem to and from JSON, routing all four string properties through one
 * shared nullable String adapter obtained from Moshi.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProjectDownloadUrlItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProjectDownloadUrlItem>() {
    /**
     * Positions 0 to 3 are the when branches in fromJson, so this list and those branches must
     * stay in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "etag", "type", "url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ProjectDownloadUrlItem").append(')')
    }

    /**
     * No property is required, so an empty object {} yields an item with all four values null; a
     * repeated key keeps its last value, and unknown keys are skipped.
     */
    override fun fromJson(reader: JsonReader): ProjectDownloadUrlItem? {
        var name: String? = null
        var etag: String? = null
        var type: String? = null
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)

                1 -> etag = nullableStringAdapter.fromJson(reader)

                2 -> type = nullableStringAdapter.fromJson(reader)

                3 -> url = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProjectDownloadUrlItem(name = name, etag = etag, type = type, url = url,)
    }

    /**
     * Emits the four names in options order; null values are kept or dropped according to the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ProjectDownloadUrlItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("etag")
        nullableStringAdapter.toJson(writer, value.etag)

        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)

        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)

        writer.endObject()
    }
}
