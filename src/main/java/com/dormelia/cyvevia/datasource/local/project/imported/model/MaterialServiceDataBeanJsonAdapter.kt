/*
 * Converts MaterialServiceDataBean to and from a JSON object, handing each field to a per-type
 * adapter that is fetched from Moshi once, when the adapter is built. Reading walks the object key
 * by key against a fixed option table. Explicit nulls in required fields are rejected at once,
 * while absent required keys are reported only after the object closes. A bit mask records whether
 * "type" was read: if it was, the primary constructor is called; if not, a reflective constructor
 * that applies declared defaults is looked up once and cached. Writing emits the keys in a fixed
 * order, handing some key names to helper calls.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import app.render2.StringBuilderUtils
import app.util.CommonHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import java.lang.reflect.Constructor

class MaterialServiceDataBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MaterialServiceDataBean>() {
    /**
     * Each name's position in this list is the index selectName returns, so the when branches in
     * fromJson depend on this exact order; for example, "type" is index 8 and "unityTextureDescY"
     * is index 13.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "categoryId", "isVip", "name", "period", "summary", "trackId", "materialName",
        "type", "materialUrl", "coverUrl", "unityTexture", "unityTextureDescX", "unityTextureDescY"
    )

    /**
     * One String adapter serves every string field; the "id" argument only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isVip")

    private val periodAdapter: JsonAdapter<MaterialResponsePeriodBean> = moshi.adapter(MaterialResponsePeriodBean::class.java, emptySet(), "period")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "type")

    /**
     * Shared by materialUrl, coverUrl and unityTexture, which all accept null, so no null check
     * follows their reads.
     */
    private val fileAdapter: JsonAdapter<MaterialResponseFileBean?> = moshi.adapter(MaterialResponseFileBean::class.java, emptySet(), "materialUrl")

    /**
     * The boxed Integer type lets a JSON null read as a Kotlin null for both texture values.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "unityTextureDescX")

    @Volatile
    private var constructorRef: Constructor<MaterialServiceDataBean>? = null

    override fun fromJson(reader: JsonReader): MaterialServiceDataBean {
        // Required fields start as null so that a key which never appears can be detected after
        // the loop; a repeated key overwrites the earlier value.
        var id: String? = null
        var categoryId: String? = null
        var isVip: Boolean? = null
        var name: String? = null
        var period: MaterialResponsePeriodBean? = null
        var summary: String? = null
        var trackId: String? = null
        var materialName: String? = null
        // type is a primitive, so whether it was read is recorded in the mask rather than through
        // null.
        var type: Int = 0
        var materialUrl: MaterialResponseFileBean? = null
        var coverUrl: MaterialResponseFileBean? = null
        var unityTexture: MaterialResponseFileBean? = null
        var unityTextureDescX: Int? = null
        var unityTextureDescY: Int? = null
        // All bits start set; reading "type" clears its bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the name is not in options, so the name and its value are skipped and
            // unknown keys do not stop parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null in a required field fails here, at the reader's
                    // current path.
                    if (id == null) throw JsonUtil.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    categoryId = stringAdapter.fromJson(reader)
                    if (categoryId == null) throw JsonUtil.unexpectedNull("categoryId", "categoryId", reader)
                }
                2 -> {
                    isVip = booleanAdapter.fromJson(reader)
                    if (isVip == null) throw JsonUtil.unexpectedNull("isVip", "isVip", reader)
                }
                3 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) throw JsonUtil.unexpectedNull("name", "name", reader)
                }
                4 -> {
                    period = periodAdapter.fromJson(reader)
                    if (period == null) throw JsonUtil.unexpectedNull("period", "period", reader)
                }
                5 -> {
                    summary = stringAdapter.fromJson(reader)
                    if (summary == null) throw JsonUtil.unexpectedNull("summary", "summary", reader)
                }
                6 -> {
                    trackId = stringAdapter.fromJson(reader)
                    if (trackId == null) throw JsonUtil.unexpectedNull("trackId", "trackId", reader)
                }
                7 -> {
                    materialName = stringAdapter.fromJson(reader)
                    if (materialName == null) throw JsonUtil.unexpectedNull("materialName", "materialName", reader)
                }
                8 -> {
                    type = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("type", "type", reader)
                    // -0x101 has every bit set except bit 8, which is the index of "type". For
                    // example, -1 and -0x101 gives -0x101, the value tested after the loop.
                    mask = mask and -0x101
                }
                9 -> {
                    materialUrl = fileAdapter.fromJson(reader)
                }
                10 -> {
                    coverUrl = fileAdapter.fromJson(reader)
                }
                11 -> {
                    unityTexture = fileAdapter.fromJson(reader)
                }
                12 -> {
                    unityTextureDescX = nullableIntAdapter.fromJson(reader)
                }
                13 -> {
                    unityTextureDescY = nullableIntAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Only the "type" bit cleared: every defaulted field was read, so the primary constructor fits.
        if (mask == -0x101) {
            // Absent required keys are reported only now, and the first check that fails in this
            // order is the one named.
            if (id == null) throw JsonUtil.missingProperty("id", "id", reader)
            if (categoryId == null) throw JsonUtil.missingProperty("categoryId", "categoryId", reader)
            if (isVip == null) throw JsonUtil.missingProperty("isVip", "isVip", reader)
            if (name == null) throw JsonUtil.missingProperty("name", "name", reader)
            if (period == null) throw JsonUtil.missingProperty("period", "period", reader)
            if (summary == null) throw JsonUtil.missingProperty("summary", "summary", reader)
            if (trackId == null) throw JsonUtil.missingProperty("trackId", "trackId", reader)
            if (materialName == null) throw JsonUtil.missingProperty("materialName", "materialName", reader)
            return MaterialServiceDataBean(
                id,
                categoryId,
                isVip,
                name,
                period,
                summary,
                trackId,
                materialName,
                type,
                materialUrl,
                coverUrl,
                unityTexture,
                unityTextureDescX,
                unityTextureDescY
            )
        } else {
            // Defaulted fields missing: use the synthetic constructor taking the mask and a marker.
            var constructor = constructorRef
            if (constructor == null) {
                // The order must match the bean's parameter list exactly, followed by the Int mask
                // and the marker type; otherwise getDeclaredConstructor throws
                // NoSuchMethodException.
                val paramTypes = arrayOf(
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType!!,
                    String::class.java,
                    MaterialResponsePeriodBean::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    MaterialResponseFileBean::class.java,
                    MaterialResponseFileBean::class.java,
                    MaterialResponseFileBean::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType!!,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructor = MaterialServiceDataBean::class.java.getDeclaredConstructor(*paramTypes)
                constructorRef = constructor
            }
            // These checks match the primary branch, so a missing required key fails the same way
            // on either path.
            if (id == null) throw JsonUtil.missingProperty("id", "id", reader)
            if (categoryId == null) throw JsonUtil.missingProperty("categoryId", "categoryId", reader)
            if (isVip == null) throw JsonUtil.missingProperty("isVip", "isVip", reader)
            if (name == null) throw JsonUtil.missingProperty("name", "name", reader)
            if (period == null) throw JsonUtil.missingProperty("period", "period", reader)
            if (summary == null) throw JsonUtil.missingProperty("summary", "summary", reader)
            if (trackId == null) throw JsonUtil.missingProperty("trackId", "trackId", reader)
            if (materialName == null) throw JsonUtil.missingProperty("materialName", "materialName", reader)
            // Bit 8 is still set in the mask, so the constructor uses the declared default for
            // type instead of the 0 passed here; the trailing null fills the marker parameter.
            return constructor.newInstance(
                id, categoryId, isVip, name, period, summary, trackId, materialName, type,
                materialUrl, coverUrl, unityTexture, unityTextureDescX, unityTextureDescY,
                mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MaterialServiceDataBean?) {
        // Nullable values must pass through Moshi's nullSafe wrapper, which writes the JSON null
        // itself.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("categoryId")
        stringAdapter.toJson(writer, value.categoryId)
        writer.name("isVip")
        // The next key, "name", is passed to the helper, so the string written next has no
        // writer.name call of its own. When reordering fields, keep each helper's key in step with
        // the value that follows it.
        CommonHelpers.writeBooleanThenName(value.isVip, booleanAdapter, writer, "name")
        stringAdapter.toJson(writer, value.name)
        writer.name("period")
        periodAdapter.toJson(writer, value.period)
        writer.name("summary")
        stringAdapter.toJson(writer, value.summary)
        writer.name("trackId")
        stringAdapter.toJson(writer, value.trackId)
        writer.name("materialName")
        stringAdapter.toJson(writer, value.materialName)
        writer.name("type")
        // Same pairing: the helper receives "materialUrl", so the file value below is written
        // under that key.
        CommonHelpers.writeIntThenName(value.type, intAdapter, writer, "materialUrl")
        // A null file value goes to the writer's null handling, so whether its key appears depends
        // on the writer's serializeNulls setting.
        fileAdapter.toJson(writer, value.materialUrl)
        writer.name("coverUrl")
        fileAdapter.toJson(writer, value.coverUrl)
        writer.name("unityTexture")
        fileAdapter.toJson(writer, value.unityTexture)
        writer.name("unityTextureDescX")
        nullableIntAdapter.toJson(writer, value.unityTextureDescX)
        writer.name("unityTextureDescY")
        nullableIntAdapter.toJson(writer, value.unityTextureDescY)
        writer.endObject()
    }

    override fun toString(): String {
        // 45 is the label's exact length: 21 for the prefix and its parenthesis, 23 for the class
        // name and 1 for the closing parenthesis.
        return StringBuilderUtils.buildWithCapacity(45, "GeneratedJsonAdapter(MaterialServiceDataBean)", "toString(...)")
    }
}
