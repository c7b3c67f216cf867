/*
 * Converts CutoutInfo to and from a JSON object with the keys layerId, mask and result, passing
 * each value to the Moshi adapter for its type. fromJson matches keys through the options table
 * and collects values into nullable locals. It builds the object only after the whole JSON object
 * is read. toJson writes the three keys in a fixed order.
 */
package com.renbenix.cyvevia.model.domain.cutout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CutoutInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CutoutInfo>() {
    /**
     * The position of each name here is the case number that selectName returns in fromJson, so
     * reordering the names would send values to the wrong branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("layerId", "mask", "result")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "layerId"
    )

    private val listOfMaskInfoAdapter: JsonAdapter<List<MaskInfo>> = moshi.adapter<List<MaskInfo>>(
        Types.newParameterizedType(
            List::class.java, MaskInfo::class.java
        ),
        emptySet(),
        "mask"
    )

    private val cutoutResultAdapter: JsonAdapter<CutoutResult> =
        moshi.adapter(CutoutResult::class.java, emptySet(), "result")

    override fun fromJson(reader: JsonReader): CutoutInfo {
        reader.beginObject()
        var layerId: String? = null
        var mask: List<MaskInfo>? = null
        var result: CutoutResult? = null

        // Keys may arrive in any order. A repeated key overwrites the earlier value, and a JSON
        // null for any key throws at once.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> layerId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("layerId", "layerId", reader)
                1 -> mask = listOfMaskInfoAdapter.fromJson(reader)
                    ?: throw unexpectedNull("mask", "mask", reader)
                2 -> result = cutoutResultAdapter.fromJson(reader)
                    ?: throw unexpectedNull("result", "result", reader)
                -1 -> {
                    // A key not in options yields -1 and is skipped with its value, so extra
                    // fields do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only here, after endObject. A missing key throws missingProperty,
        // while a null value has already thrown unexpectedNull.
        return CutoutInfo(
            layerId = layerId ?: throw missingProperty("layerId", "layerId", reader),
            mask = mask ?: throw missingProperty("mask", "mask", reader),
            result = result ?: throw missingProperty("result", "result", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CutoutInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("layerId")
        stringAdapter.toJson(writer, value.layerId)
        writer.name("mask")
        listOfMaskInfoAdapter.toJson(writer, value.mask)
        writer.name("result")
        cutoutResultAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(32) { append("GeneratedJsonAdapter(CutoutInfo)") }
    }
}
