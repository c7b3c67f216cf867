/*
 * Converts PropertyValue objects to and from JSON for one PropertyValueType fixed at construction,
 * using Moshi adapters resolved once in the constructor. fromJson picks the adapter from valueType
 * alone, so the JSON token must match that type. Scalar results are wrapped in the matching
 * PropertyValue subclass, while the vector and color adapters return their values directly. toJson
 * forwards to writeValue, which casts the value to the expected subclass and writes null when the
 * cast fails.
 */
package json3

import com.renbenix.cyvevia.model.domain.BoolPropertyValue
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.DoublePropertyValue
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.Vector3
import com.renbenix.cyvevia.model.domain.Vector4
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PropertyValueAdapter(
    moshi: Moshi,
    private val valueType: PropertyValueType
) : JsonAdapter<PropertyValue>() {

    /**
     * nullSafe lets each adapter read and write JSON null, so a null input or a failed cast
     * becomes JSON null rather than an exception.
     */
    private val doubleAdapter = moshi.adapter(Double::class.java).nullSafe()
    private val floatAdapter = moshi.adapter(Float::class.java).nullSafe()
    private val intAdapter = moshi.adapter(Int::class.java).nullSafe()
    private val boolAdapter = moshi.adapter(Boolean::class.java).nullSafe()
    private val stringAdapter = moshi.adapter(String::class.java).nullSafe()
    private val vector2Adapter = moshi.adapter(Vector2::class.java).nullSafe()
    private val vector3Adapter = moshi.adapter(Vector3::class.java).nullSafe()
    private val vector4Adapter = moshi.adapter(Vector4::class.java).nullSafe()
    private val colorAdapter = moshi.adapter(Color::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): PropertyValue? {
        return when (valueType) {
            // DOUBLE shares the FLOAT branch, so the number is read as a Float and wrapped in
            // FloatPropertyValue.
            PropertyValueType.DOUBLE,
            PropertyValueType.FLOAT -> floatAdapter.fromJson(reader)?.let { FloatPropertyValue(it) }
            PropertyValueType.INT -> intAdapter.fromJson(reader)?.let { IntPropertyValue(it) }
            PropertyValueType.BOOL -> boolAdapter.fromJson(reader)?.let { BoolPropertyValue(it) }
            PropertyValueType.VECTOR2 -> vector2Adapter.fromJson(reader)
            PropertyValueType.VECTOR3 -> vector3Adapter.fromJson(reader)
            PropertyValueType.VECTOR4 -> vector4Adapter.fromJson(reader)
            PropertyValueType.COLOR -> colorAdapter.fromJson(reader)
            PropertyValueType.STRING -> stringAdapter.fromJson(reader)
                ?.let { StringPropertyValue(it) }
            else -> null
        }
    }

    fun writeValue(writer: JsonWriter, value: PropertyValue?) {
        when (valueType) {
            // Either numeric subclass is accepted. For example, FloatPropertyValue(1.5f) is
            // widened to 1.5 before writing, and any other value writes JSON null.
            PropertyValueType.DOUBLE -> {
                val writeValue = when (value) {
                    is DoublePropertyValue -> {
                        value.d
                    }
                    is FloatPropertyValue -> {
                        value.value.toDouble()
                    }
                    else -> {
                        null
                    }
                }
                doubleAdapter.toJson(writer, writeValue)
            }
            // A DoublePropertyValue is narrowed to Float here, which can drop precision, and a
            // non-numeric value writes null.
            PropertyValueType.FLOAT -> {
                val writeValue = when (value) {
                    is FloatPropertyValue -> {
                        value.value
                    }
                    is DoublePropertyValue -> {
                        value.d.toFloat()
                    }
                    else -> {
                        null
                    }
                }
                floatAdapter.toJson(writer, writeValue)
            }
            PropertyValueType.INT -> {
                // A value of the wrong subclass is cast to null and written as JSON null rather
                // than raising an error.
                return intAdapter.toJson(writer, (value as? IntPropertyValue)?.value)
            }
            PropertyValueType.BOOL -> {
                return boolAdapter.toJson(writer, (value as? BoolPropertyValue)?.b)
            }
            PropertyValueType.VECTOR2 -> {
                return vector2Adapter.toJson(writer, value as? Vector2)
            }
            PropertyValueType.VECTOR3 -> {
                return vector3Adapter.toJson(writer, value as? Vector3)
            }
            PropertyValueType.VECTOR4 -> {
                return vector4Adapter.toJson(writer, value as? Vector4)
            }
            PropertyValueType.COLOR -> {
                return colorAdapter.toJson(writer, value as? Color)
            }
            PropertyValueType.STRING -> {
                // This writes through JsonWriter directly instead of stringAdapter, and a null
                // text emits JSON null.
                writer.value((value as? StringPropertyValue)?.text)
            }
            else -> {
                // fromJson returns null for unhandled types, but writing one fails with
                // IllegalStateException.
                error("illegal valueType: $valueType")
            }
        }
    }

    /**
     * Both serialization paths share writeValue, so callers holding a JsonWriter get the same
     * output by calling it directly.
     */
    override fun toJson(writer: JsonWriter, value: PropertyValue?) {
        writeValue(writer, value)
    }

}
