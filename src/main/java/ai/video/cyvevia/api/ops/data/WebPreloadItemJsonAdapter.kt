/*
 * Converts WebPreloadItem to and from JSON objects with Moshi's streaming reader and writer.
 * Reading matches each key against a fixed name table and keeps the values in locals. It also
 * tracks in a bit mask which of the six properties appeared. When all six appear, the data class
 * constructor is called directly; otherwise the mask is handed to the Kotlin default-argument
 * constructor, found by reflection and cached, so absent properties take their declared defaults.
 * Writing always emits all six keys in a fixed order.
 */
package ai.video.cyvevia.api.ops.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see [WebPreloadItem]
 */
class WebPreloadItemJsonAdapter(moshi: Moshi) : JsonAdapter<WebPreloadItem>() {

    /**
     * The order here fixes the when branches in fromJson: selectName returns 0 for code through 5
     * for version, or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "download",
        "matches",
        "name",
        "url",
        "version"
    )
    /**
     * Shared by all five String properties, even though it is requested under the name code.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "code"
    )
    /**
     * Built for the parameterized List<String> type, so each element of matches is read and
     * written as a string.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "matches"
        )

    override fun toString(): String = "GeneratedJsonAdapter(WebPreloadItem)"

    override fun fromJson(reader: JsonReader): WebPreloadItem {
        var code: String? = null
        var download: String? = null
        var matches: List<String>? = null
        var name: String? = null
        var url: String? = null
        var version: String? = null
        // Starts with all 32 bits set, and each property read clears its own bit (code is bit 0
        // through version at bit 5), so a bit still set later means use the default; for example,
        // reading only code and url leaves 0xffffffee.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is rejected rather than treated as absent, even though the
                    // property has a default; a repeated key simply overwrites the earlier value.
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code", "code", reader
                    )
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    download = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "download", "download", reader
                    )
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    matches = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "matches", "matches", reader
                    )
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name", reader
                    )
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "url",
                        "url", reader
                    )
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "version", "version", reader
                    )
                    mask = mask and 0xffffffdf.toInt()
                }

                else -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value are skipped so the reader is left on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xffffffc0 is -1 with its low six bits cleared, meaning every property was read, so the
        // non-null assertions below cannot fail.
        return if(mask == 0xffffffc0.toInt()) {
                // All parameters present, invoke constructor directly.
                // Reflection is not required at all.
                WebPreloadItem(
                    code!!,
                    download!!,
                    matches!!,
                    name!!,
                    url!!,
                    version!!
                )
            } else {
            // If at least one parameter has its default value, use
            // `constructor.newInstance()` to ensure default values are applied for the parameters
            // that are absent. Uses manual caching since reflection is required.
            val localConstructor = this.constructorCache ?: WebPreloadItem::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorCache = it }
            // The trailing null fills the marker parameter, and the mask's set bits tell the
            // constructor which arguments to replace with defaults, so the nulls passed for absent
            // locals are ignored.
            localConstructor.newInstance(
                code,
                download,
                matches,
                name,
                url,
                version,
                mask,
                null
            )
        }
    }

    /**
     * Writes every property, including empty defaults, so the output always has all six keys; a
     * null item throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: WebPreloadItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("download")
        stringAdapter.toJson(writer, value_.download)
        writer.name("matches")
        listOfStringAdapter.toJson(writer, value_.matches)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }

    /**
     * Filled on the first read that lacks a property. It is volatile so other threads see the
     * cached constructor, and two concurrent first lookups just resolve the same constructor
     * twice.
     */
    @Volatile
    private var constructorCache : Constructor<WebPreloadItem>? = null
}
