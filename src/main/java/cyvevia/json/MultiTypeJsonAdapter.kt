/*
 * Converts values between JSON and Kotlin objects through Moshi, with one adapter instance per
 * value kind chosen by typeIndex. fromJson and toJson switch on the same index, so each read case
 * pairs with the same-numbered write case, and an index not listed in either falls through to
 * PropertyValueType. The primitive cases call Moshi's reader and writer directly. Case 1 reads a
 * two-field object and escapes its string, and case 11 tells PropertyValue subtypes apart by which
 * short keys the JSON object holds. An adapter keeps no state besides its index, so one instance
 * can serve any number of reads and writes.
 */
package cyvevia.json

import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudParticleColorLifeBean
import com.renbenix.cyvevia.model.domain.BoolPropertyValue
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.DoublePropertyValue
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.RemapKeyFramePropertyValue
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.Vector3
import com.renbenix.cyvevia.model.domain.Vector4
import com.renbenix.cyvevia.model.domain.speedcontrol.RemapKeyFrameType
import com.squareup.moshi.RangeChecks
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * One adapter class shared by several value types; [typeIndex] selects the behaviour.
 */
class MultiTypeJsonAdapter(val typeIndex: Int) : JsonAdapter<Any?>() {

    /**
     * Reads one JSON value for the kind picked by typeIndex; a wrong token type or an out-of-range
     * number makes Moshi throw, while the object cases 1 and 11 return null when their fields are
     * missing or mistyped.
     */
    override fun fromJson(reader: JsonReader): Any? {
        when (typeIndex) {
            1 -> {
                // Both fields start null, so if either is absent from the object the result is
                // null; unknown keys are skipped and fields may come in any order.
                var value: String? = null
                var valueType: com.renbenix.cyvevia.model.domain.PropertyValueType? = null
                reader.beginObject()
                while (reader.hasNext()) {
                    // Every double quote in value gets a backslash, so a"b is stored as a\"b, and
                    // an already escaped \" first gains an extra backslash; toJson undoes both
                    // steps in reverse. valueType is read as a double and truncated, so 2 and 2.0
                    // give the same type.
                    when (reader.nextName()) {
                        "value" -> value = reader.nextString().replace("\\\"", "\\\\\"").replace("\"", "\\\"")
                        "valueType" -> valueType = com.renbenix.cyvevia.model.domain.PropertyValueType.fromType(reader.nextDouble().toInt())
                        else -> reader.skipValue()
                    }
                }
                // endObject runs before the null check, so the reader is past the closing brace
                // even when no bean is built.
                reader.endObject()
                return if (value != null && valueType != null) {
                    CloudParticleColorLifeBean(value = value, valueType = valueType)
                } else {
                    null
                }
            }
            12 -> return LayerType.fromType(reader.nextInt())
            11 -> {
                // readJsonValue consumes the whole value, and Moshi returns JSON numbers as
                // Double, which is why each number below is cast with as? Double before narrowing;
                // a value that is not an object gives null.
                val value = reader.readJsonValue() as? Map<String, Any?>
                if (value != null) {
                    val keys = value.keys.toSet()
                    // The first branch whose keys are all present wins, so order settles
                    // overlapping key sets: Vector4 before Vector3 before Vector2, and the i/t/f
                    // key frame before the single i and f keys that its output also contains. Once
                    // a branch is chosen, a missing or non-numeric component makes the whole
                    // result null instead of trying a later branch; {"x":1.0,"y":"a","z":2.0}
                    // gives null, not a Vector2.
                    return when {
                        keys.containsAll(listOf("r", "g", "b", "a")) -> {
                            (value["r"] as? Double)?.toFloat()?.let { r ->
                                (value["g"] as? Double)?.toFloat()?.let { g ->
                                    (value["b"] as? Double)?.toFloat()?.let { b ->
                                        (value["a"] as? Double)?.toFloat()?.let { a ->
                                            com.renbenix.cyvevia.model.domain.Color(r, g, b, a)
                                        }
                                    }
                                }
                            }
                        }
                        keys.containsAll(listOf("x", "y", "z", "w")) -> {
                            (value["x"] as? Double)?.toFloat()?.let { x ->
                                (value["y"] as? Double)?.toFloat()?.let { y ->
                                    (value["z"] as? Double)?.toFloat()?.let { z ->
                                        (value["w"] as? Double)?.toFloat()?.let { w ->
                                            com.renbenix.cyvevia.model.domain.Vector4(x, y, z, w)
                                        }
                                    }
                                }
                            }
                        }
                        keys.containsAll(listOf("x", "y", "z")) -> {
                            (value["x"] as? Double)?.toFloat()?.let { x ->
                                (value["y"] as? Double)?.toFloat()?.let { y ->
                                    (value["z"] as? Double)?.toFloat()?.let { z ->
                                        com.renbenix.cyvevia.model.domain.Vector3(x, y, z)
                                    }
                                }
                            }
                        }
                        keys.containsAll(listOf("x", "y")) -> {
                            (value["x"] as? Double)?.toFloat()?.let { x ->
                                (value["y"] as? Double)?.toFloat()?.let { y ->
                                    com.renbenix.cyvevia.model.domain.Vector2(x, y)
                                }
                            }
                        }
                        // The index is truncated from the double, and the flag f falls back to
                        // false when it is not a JSON boolean.
                        keys.containsAll(listOf("i", "t", "f")) -> {
                            (value["i"] as? Double)?.toInt()?.let { i ->
                                (value["t"] as? String)?.let { t ->
                                    RemapKeyFrameType.valueOf(t)?.let { type ->
                                        RemapKeyFramePropertyValue(i, type, (value["f"] as? Boolean) ?: false)
                                    }
                                }
                            }
                        }
                        // Extra keys are ignored, so {"i":3.0,"s":"x"} gives IntPropertyValue(3)
                        // because i is checked before s.
                        keys.contains("i") -> (value["i"] as? Double)?.toInt()?.let { com.renbenix.cyvevia.model.domain.IntPropertyValue(it) }
                        keys.contains("f") -> (value["f"] as? Double)?.toFloat()?.let { com.renbenix.cyvevia.model.domain.FloatPropertyValue(it) }
                        keys.contains("d") -> (value["d"] as? Double)?.let { com.renbenix.cyvevia.model.domain.FloatPropertyValue(it.toFloat()) }
                        keys.contains("s") -> (value["s"] as? String)?.let { com.renbenix.cyvevia.model.domain.StringPropertyValue(it) }
                        // An object with none of these keys, such as the {} that toJson writes for
                        // null, reads back as null.
                        keys.containsAll(listOf("b")) -> (value["b"] as? Boolean)?.let { com.renbenix.cyvevia.model.domain.BoolPropertyValue(it) }
                        else -> null
                    }
                } else {
                    return null
                }
            }
            // Moshi's nextInt and nextLong throw for fractional numbers or values outside the
            // target range.
            8 -> return reader.nextInt()
            9 -> return reader.nextLong()
            7 -> {
                // Reading a double and then narrowing turns a value outside Float range, such as
                // 1e300, into infinity, which the check below rejects unless the reader is
                // lenient.
                val value = reader.nextDouble().toFloat()
                if (!reader.isLenient && value.isInfinite()) {
                    throw JsonDataException("JSON forbids NaN and infinities: " + value + " at path " + reader.path)
                }
                return value
            }
            6 -> return reader.nextDouble()
            2 -> return reader.nextString()
            3 -> return reader.nextBoolean()
            5 -> {
                val value = reader.nextString()
                // A string longer than one character, such as "ab", is rejected instead of being
                // cut.
                if (value.length > 1) {
                    throw JsonDataException("Expected a char but was " + "\"" + value + "\"" + " at path " + reader.path)
                }
                return value[0]
            }
            // Bytes accept -128 through 255 so that the unsigned output of toJson reads back: 200
            // passes the check and toByte turns it into -56.
            4 -> return RangeChecks.rangeCheckNextInt(reader, "a byte", -128, 255).toByte()
            10 -> return RangeChecks.rangeCheckNextInt(reader, "a short", -32768, 32767).toShort()
            0 -> return null
            else -> return com.renbenix.cyvevia.model.domain.PropertyValueType.fromType(reader.nextInt())
        }
    }

    /**
     * Writes value in the layout fromJson expects for the same index; a value of the wrong type
     * makes the cast throw, and so does null for the non-nullable casts.
     */
    override fun toJson(writer: JsonWriter, value: Any?) {
        when (typeIndex) {
            1 -> {
                val bean = value as CloudParticleColorLifeBean?
                if (bean != null) {
                    // Reverses the read escaping: first \\" becomes \", then \" becomes ", so a
                    // stored a\"b is written as a"b.
                    val text = bean.value.replace("\\\\\"", "\\\"").replace("\\\"", "\"")
                    writer.beginObject()
                    writer.name("value").value(text)
                    writer.name("valueType").value(bean.valueType.type)
                    writer.endObject()
                } else {
                    writer.nullValue()
                }
            }
            12 -> writer.value((value as LayerType?)?.type)
            11 -> {
                // The object is always opened and closed, so null or a subtype not matched below
                // is written as {}, which fromJson maps back to null.
                val value = value as com.renbenix.cyvevia.model.domain.PropertyValue?
                writer.beginObject()
                when (value) {
                    is Vector2 -> {
                        writer.name("x").value(value.x)
                        writer.name("y").value(value.y)
                    }
                    is Vector3 -> {
                        writer.name("x").value(value.x)
                        writer.name("y").value(value.y)
                        writer.name("z").value(value.z)
                    }
                    is Vector4 -> {
                        writer.name("x").value(value.x)
                        writer.name("y").value(value.y)
                        writer.name("z").value(value.z)
                        writer.name("w").value(value.w)
                    }
                    is Color -> {
                        writer.name("r").value(value.red)
                        writer.name("g").value(value.green)
                        writer.name("b").value(value.blue)
                        writer.name("a").value(value.alpha)
                    }
                    is IntPropertyValue -> {
                        writer.name("i").value(value.value)
                    }
                    is FloatPropertyValue -> {
                        writer.name("f").value(value.value)
                    }
                    is DoublePropertyValue -> {
                        writer.name("d").value(value.value)
                    }
                    is StringPropertyValue -> {
                        writer.name("s").value(value.text)
                    }
                    is BoolPropertyValue -> {
                        writer.name("b").value(value.value)
                    }
                    is RemapKeyFramePropertyValue -> {
                        // Uses the same i and f keys as IntPropertyValue and FloatPropertyValue;
                        // fromJson tells them apart only by also finding t.
                        writer.name("i").value(value.index)
                        writer.name("t").value(value.type.toString())
                        writer.name("f").value(value.flag)
                    }
                }
                writer.endObject()
            }
            // The Int is widened to Long for the writer call.
            8 -> writer.value((value as Int).toLong())
            9 -> writer.value(value as Long)
            7 -> writer.value(value as Float)
            6 -> writer.value(value as Double)
            2 -> writer.value(value as String?)
            3 -> writer.value(value as Boolean)
            5 -> writer.value((value as Char).toString())
            // Masking writes bytes as unsigned, so -56 is written as 200, which case 4 of fromJson
            // accepts and narrows back to -56.
            4 -> writer.value(((value as Byte).toInt() and 255).toLong())
            10 -> writer.value((value as Short).toInt().toLong())
            0 -> (value as Number?)?.let { writer.value(it) }
            else -> writer.value((value as com.renbenix.cyvevia.model.domain.PropertyValueType?)?.type)
        }
    }

    /**
     * Gives readable names only for the primitive and String indices; the null, object and enum
     * cases fall back to the default text.
     */
    override fun toString(): String {
        return when (typeIndex) {
            4 -> "JsonAdapter(Byte)"
            10 -> "JsonAdapter(Short)"
            8 -> "JsonAdapter(Integer)"
            9 -> "JsonAdapter(Long)"
            3 -> "JsonAdapter(Boolean)"
            5 -> "JsonAdapter(Character)"
            7 -> "JsonAdapter(Float)"
            6 -> "JsonAdapter(Double)"
            2 -> "JsonAdapter(String)"
            else -> super.toString()
        }
    }

}
