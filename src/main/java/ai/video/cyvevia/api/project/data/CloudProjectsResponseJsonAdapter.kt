/*
 * Converts CloudProjectsResponse to and from JSON by hand. fromJson reads the "entities" and
 * "scrollID" names in any order and delegates each value to a nested adapter. It skips unknown
 * names and leaves absent fields null. toJson always writes both names.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CloudProjectsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CloudProjectsResponse>() {
    /**
     * The order here fixes the indices that selectName returns: 0 is entities and 1 is scrollID.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("entities", "scrollID")

    /**
     * Builds a List<ProjectDetailData> type so that Moshi supplies a list adapter that delegates
     * each element to ProjectDetailData's adapter.
     */
    private val projectsAdapter: JsonAdapter<List<ProjectDetailData>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ProjectDetailData::class.java), emptySet(), "projects")
    private val scrollIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "scrollID")

    override fun fromJson(reader: JsonReader): CloudProjectsResponse {
        var projects: List<ProjectDetailData>? = null
        var scrollId: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> projects = projectsAdapter.fromJson(reader)
                1 -> scrollId = scrollIdAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume a name it cannot match, so skipName has to run
                    // first; skipValue then drops the whole value, including nested objects.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent or JSON-null fields stay null here, so an empty object {} gives
        // CloudProjectsResponse(null, null).
        return CloudProjectsResponse(projects, scrollId)
    }

    override fun toJson(writer: JsonWriter, value: CloudProjectsResponse?) {
        // A null top-level value is rejected; nullable writing has to go through nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entities")
        projectsAdapter.toJson(writer, value.projects)
        writer.name("scrollID")
        scrollIdAdapter.toJson(writer, value.scrollID)
        writer.endObject()
    }

    /**
     * 43 is the exact length of "GeneratedJsonAdapter(CloudProjectsResponse)": 21 + 21 + 1.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("CloudProjectsResponse").append(')')
    }
}
