package app.content.util

import android.graphics.PointF
import app.cyvevia.util.CommonUtils
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads the property texts of a project's layer files: a value is the JSON text of its value type
 * (CommonUtils.parsePropertyValue), key frames are a JSON list of KeyFrame objects
 * ({"type", "frameIndex", "value", "inControl", "outControl"}), whose values are of the
 * property's value type.
 */
object PropertyParser {
    private val moshi = Moshi.Builder().build()
    private val listAdapter = moshi.adapter<List<Map<String, Any?>>>(
        Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
    )
    private val anyAdapter = moshi.adapter(Any::class.java)
    private val scalarTypes = setOf(
        PropertyValueType.INT, PropertyValueType.FLOAT, PropertyValueType.DOUBLE, PropertyValueType.STRING, PropertyValueType.BOOL, null
    )

    /** An unknown type code reads the text as a string value. */
    fun parseValue(type: PropertyValueType?, value: String): PropertyValue =
        CommonUtils.parsePropertyValue(type ?: PropertyValueType.STRING, value)

    /** An empty text gives no key frames; type defaults to 100 and the controls to the KeyFrame defaults. */
    fun parseKeyframes(type: PropertyValueType?, json: String): List<KeyFrame> {
        if (json.isBlank()) return emptyList()
        return (listAdapter.fromJson(json) ?: emptyList()).map { frame ->
            // A number or text written in its one-field wrapper ({"f": x}, {"value": x}) is read as x.
            val raw = frame["value"].let { if (it is Map<*, *> && it.size == 1 && type in scalarTypes) it.values.first() else it }
            val text = when {
                raw is String -> raw
                // JSON numbers come back as doubles: an INT value is written without a fraction.
                raw is Double && type == PropertyValueType.INT -> raw.toInt().toString()
                else -> anyAdapter.toJson(raw)
            }
            val defaults = KeyFrame(frameIndex = 0, value = parseValue(type, text))
            KeyFrame(
                (frame["type"] as? Number)?.toInt() ?: defaults.type,
                (frame["frameIndex"] as Number).toInt(),
                defaults.value,
                point(frame["inControl"]) ?: defaults.inControl,
                point(frame["outControl"]) ?: defaults.outControl
            )
        }
    }

    private fun point(value: Any?): PointF? = (value as? Map<*, *>)?.let {
        PointF((it["x"] as Number).toFloat(), (it["y"] as Number).toFloat())
    }
}
