/*
 * Reads and writes the JSON form of UgcSourceInfo, whose only key is items, a list decoded by a
 * nested adapter taken from the Moshi instance. fromJson keeps a bit mask of which properties were
 * seen. It calls the plain constructor when items was present, and otherwise a cached reflective
 * constructor that takes the mask. toJson always writes the items key.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil
import java.lang.reflect.Constructor

class UgcSourceInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UgcSourceInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * Parameterized List<UgcSourceInfoItem> type, so each element is decoded by whatever adapter
     * Moshi resolves for UgcSourceInfoItem.
     */
    private val itemsAdapter: JsonAdapter<List<UgcSourceInfoItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, UgcSourceInfoItem::class.java), emptySet(), "items")

    @Volatile
    private var constructorCache: Constructor<UgcSourceInfo>? = null

    override fun toString() = buildString(35) { append("GeneratedJsonAdapter(").append("UgcSourceInfo").append(')') }

    override fun fromJson(reader: JsonReader): UgcSourceInfo {
        reader.beginObject()
        // -1 sets every bit, marking every property as still absent.
        var mask = -1
        var items: List<UgcSourceInfoItem>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    items = itemsAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("items", "items", reader)
                    // bit 0 cleared: items was present
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Equal only when bit 0 was cleared: {"items":[]} gives 0xfffffffe and takes this branch,
        // while {} keeps -1 and falls to the reflective path with items still null.
        return if (mask == 0xfffffffe.toInt()) {
            UgcSourceInfo(
                items = items!!,
            )
        }
        else {
            // synthetic constructor applies the defaults for absent fields
            val localConstructor = constructorCache ?: (
                    UgcSourceInfo::class.java.getDeclaredConstructor(List::class.java, Integer.TYPE, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorCache = it }
                    )
            localConstructor.newInstance(
                items,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UgcSourceInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
