/*
 * Reads and writes CurveSpeed as JSON with Moshi, handing the point list and the type to adapters
 * from the supplied Moshi. Parsing collects fields by name and skips unknown ones. It then chooses
 * between the plain constructor and a reflected default-argument constructor, depending on whether
 * speedType was present.
 */
package com.renbenix.cyvevia.model.domain.speedcontrol

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CurveSpeedJsonAdapter(moshi: Moshi) : JsonAdapter<CurveSpeed>() {
    private val options = JsonReader.Options.of(
        "points",
        "speedType",
    )

    private val pointsAdapter: JsonAdapter<List<CurveSpeedPoint>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CurveSpeedPoint::class.java),
            emptySet(),
            "points")

    private val speedTypeAdapter: JsonAdapter<BuiltinCurveSpeedType> =
        moshi.adapter(BuiltinCurveSpeedType::class.java,
            emptySet(),
            "speedType")

    override fun fromJson(reader: JsonReader): CurveSpeed {
        var localPoints: List<CurveSpeedPoint>? = null
        var localSpeedType: BuiltinCurveSpeedType? = null
        // A cleared bit 1 means speedType was read; -1 means every defaulted parameter is still
        // missing.
        var mask0 = -1
        reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    // An explicit null for either field throws rather than falling back to a
                    // default.
                    0 -> { pointsAdapter.fromJson(reader)               .also { if (it == null) throw Util.unexpectedNull("points", "points", reader) }.also {
                            localPoints = it
                    } }
                    1 -> { speedTypeAdapter.fromJson(reader)            .also { if (it == null) throw Util.unexpectedNull("speedType", "speedType", reader) }.also {
                            localSpeedType = it
                        mask0 = mask0 and -3
                    } }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
        reader.endObject()
        // When speedType is present, the regular constructor is called; otherwise the synthetic
        // constructor receives mask0 and fills speedType with its default, CUSTOM. A missing
        // points field throws in both branches.
        return if (mask0 == -3)
            CurveSpeed(
                points = localPoints ?: throw Util.missingProperty("points", "points", reader),
                speedType = localSpeedType as BuiltinCurveSpeedType,
            )
        else
        (constructorCache
            ?: CurveSpeed::class.java.getDeclaredConstructor(
                List::class.java,
                BuiltinCurveSpeedType::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorCache = it }
        ).newInstance(
            localPoints ?: throw Util.missingProperty("points", "points", reader),
            localSpeedType,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: CurveSpeed?) {
        // A null value throws; it has to be wrapped with nullSafe to be written.
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("points")
        pointsAdapter.toJson(writer, value.points)
        writer.name("speedType")
        speedTypeAdapter.toJson(writer, value.speedType)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(").append("CurveSpeed").append(')') }
    /**
     * Cached after the first reflective lookup, and volatile so other threads see the stored
     * constructor.
     */
    @Volatile private var constructorCache: Constructor<CurveSpeed>? = null
}
