/*
 * Converts MaskInfo to and from JSON with five keys: the required frameIndex, resultPath and
 * composedMaskPah, and the optional foreMask and backMask. fromJson reads keys in any order into
 * nullable locals and throws as soon as a required key holds null. After the object closes, it
 * checks that each required key was present. A bit mask tracks the optional keys and chooses
 * between the plain constructor and a reflected one that lets Kotlin fill in defaults. toJson
 * writes all five names in declaration order.
 */
package com.renbenix.cyvevia.model.domain.cutout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class MaskInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MaskInfo>() {
    /**
     * Positions here are the case numbers used in fromJson, and they follow the constructor
     * parameter order that the mask bits also use.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("frameIndex", "resultPath", "composedMaskPah", "foreMask", "backMask")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "frameIndex"
    )

    /**
     * This non-null adapter is shared by resultPath and composedMaskPah; a null it returns becomes
     * unexpectedNull in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "resultPath"
    )

    /**
     * This separate nullable adapter handles foreMask and backMask, so a JSON null for them is
     * kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "foreMask"
    )

    /**
     * The reflective constructor is looked up on the first read that lacks an optional key and
     * reused after that. Volatile makes a stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<MaskInfo>? = null
    override fun fromJson(reader: JsonReader): MaskInfo? {
        var frameIndex: Int? = null
        var resultPath: String? = null
        var composedMaskPah: String? = null
        var foreMask: String? = null
        var backMask: String? = null
        // A cleared bit marks an optional parameter that was read and so needs no default value
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    frameIndex = intAdapter.fromJson(reader)
                            ?: throw unexpectedNull("frameIndex", "frameIndex", reader)
                }
                1 -> {
                    resultPath = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("resultPath", "resultPath", reader)
                }
                2 -> {
                    composedMaskPah = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("composedMaskPah", "composedMaskPah", reader)
                }
                3 -> {
                    foreMask = nullableStringAdapter.fromJson(reader)
                    // Bit 3 matches foreMask, the fourth constructor parameter. Bits 0 to 2 stay
                    // set, because only the optional keys are tracked.
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    backMask = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe7 is -1 with bits 3 and 4 cleared, meaning both optional keys were read and no
        // defaults are needed.
        if (mask == 0xffffffe7.toInt()) {
            return MaskInfo(
                frameIndex = frameIndex ?: throw missingProperty(
                    "frameIndex", "frameIndex", reader
                ),
                resultPath = resultPath ?: throw missingProperty(
                    "resultPath", "resultPath", reader
                ),
                composedMaskPah = composedMaskPah ?: throw missingProperty(
                    "composedMaskPah", "composedMaskPah", reader
                ),
                foreMask = foreMask,
                backMask = backMask
            )
        } else {
            // Example: JSON with foreMask but no backMask leaves the mask at 0xfffffff7, so this
            // branch runs and the defaults constructor sets backMask to null. The parameter types
            // are the five properties, then the int mask and the marker type that this constructor
            // takes.
            val localConstructor: Constructor<MaskInfo> =
                this.constructorRef ?: MaskInfo::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Required keys are still checked for presence here, since this branch is chosen only
            // by the optional bits. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                frameIndex ?: throw missingProperty("frameIndex", "frameIndex", reader),
                resultPath ?: throw missingProperty("resultPath", "resultPath", reader),
                composedMaskPah ?: throw missingProperty("composedMaskPah", "composedMaskPah", reader),
                foreMask,
                backMask,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MaskInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("frameIndex")
        intAdapter.toJson(writer, value.frameIndex)
        writer.name("resultPath")
        stringAdapter.toJson(writer, value.resultPath)
        writer.name("composedMaskPah")
        stringAdapter.toJson(writer, value.composedMaskPah)
        writer.name("foreMask")
        nullableStringAdapter.toJson(writer, value.foreMask)
        writer.name("backMask")
        nullableStringAdapter.toJson(writer, value.backMask)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(30) { append("GeneratedJsonAdapter(MaskInfo)") }
    }
}
