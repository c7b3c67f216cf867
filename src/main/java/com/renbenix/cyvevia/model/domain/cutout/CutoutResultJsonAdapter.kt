/*
 * Reads and writes CutoutResult as a JSON object with two optional string keys. fromJson records
 * the keys it saw in a bit mask. If both keys appeared, it calls the plain constructor. Otherwise
 * it reflectively calls Kotlin's defaults constructor, which fills in every parameter whose bit is
 * still set. That constructor is looked up once and then kept in constructorRef.
 */
package com.renbenix.cyvevia.model.domain.cutout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CutoutResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CutoutResult>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("outputVideoPath", "outputPicPath")

    /**
     * One nullable adapter serves both keys, so a JSON null is stored as null rather than
     * rejected.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "outputVideoPath"
    )

    /**
     * It is volatile so that a constructor stored by one thread is seen by others. Concurrent
     * first reads may each look it up before one is stored.
     */
    @Volatile
    private var constructorRef: Constructor<CutoutResult>? = null
    override fun fromJson(reader: JsonReader): CutoutResult {
        var outputVideoPath: String? = null
        var outputPicPath: String? = null
        // A cleared bit marks a parameter that was read and so needs no default value
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    outputVideoPath = stringAdapter.fromJson(reader)
                    // Clears bit 0, which stands for the first constructor parameter; bit 1 below
                    // stands for the second.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    outputPicPath = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both keys were read. If only
        // outputPicPath is present, the mask is 0xfffffffe, so the else branch runs and
        // outputVideoPath takes its default.
        if (mask == 0xfffffffc.toInt()) {
            return CutoutResult(
                outputVideoPath,
                outputPicPath
            )
        } else {
            val localConstructor: Constructor<CutoutResult> = this.constructorRef ?:
            CutoutResult::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(outputVideoPath, outputPicPath, mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CutoutResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("outputVideoPath")
        stringAdapter.toJson(writer, value.outputVideoPath)
        writer.name("outputPicPath")
        stringAdapter.toJson(writer, value.outputPicPath)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(34) { append("GeneratedJsonAdapter(CutoutResult)") }
    }
}
