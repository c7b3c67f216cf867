/*
 * Maps android.graphics.PointF to and from a JSON object with numeric x and y fields.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class PointFJsonAdapter : com.squareup.moshi.JsonAdapter<android.graphics.PointF>() {
    @ToJson
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: android.graphics.PointF?) {
        writer.beginObject()
        writer.name("x")
        // A null point is written as x 0 and y 0 rather than as JSON null, so it reads back as the
        // origin.
        writer.value(value?.x ?: 0f)
        writer.name("y")
        writer.value(value?.y ?: 0f)
        writer.endObject()
    }

    @FromJson
    override fun fromJson(reader: com.squareup.moshi.JsonReader): android.graphics.PointF? {
        // Both coordinates start at 0, so a missing key yields 0. Unknown keys are skipped, and
        // the result is always a new PointF, never null.
        var x: Float = 0f
        var y: Float = 0f
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "x" -> {
                    x = reader.nextDouble().toFloat()
                }
                "y" -> {
                    y = reader.nextDouble().toFloat()
                }
                else -> {
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return android.graphics.PointF(x, y)
    }
}
