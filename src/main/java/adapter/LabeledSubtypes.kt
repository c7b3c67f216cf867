package adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Moshi factory for a sealed family: labels[i] names subtypes[i]. It answers for the common base
 * class of the subtypes; the label is read from and written to the "typeName" field of the object.
 */
class LabeledSubtypes(
    private val labels: List<String>,
    private val subtypes: List<Type>
) : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty() || subtypes.isEmpty()) return null
        val raw = Types.getRawType(type)
        if (subtypes.any { Types.getRawType(it) == raw }) return null
        if (!subtypes.all { raw.isAssignableFrom(Types.getRawType(it)) }) return null
        if (raw == Any::class.java) return null
        val adapters = subtypes.map { moshi.adapter<Any>(it) }
        return object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any? {
                val value = reader.readJsonValue() as? Map<*, *> ?: return null
                val index = labels.indexOf(value[LABEL_KEY])
                if (index < 0) throw IllegalArgumentException("No subtype for label ${value[LABEL_KEY]}")
                return adapters[index].fromJsonValue(value)
            }

            override fun toJson(writer: JsonWriter, value: Any?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                val index = subtypes.indexOfFirst { Types.getRawType(it) == value.javaClass }
                if (index < 0) throw IllegalArgumentException("Unregistered subtype ${value.javaClass}")
                adapters[index].toJson(writer, value)
            }
        }.nullSafe()
    }

    private companion object {
        const val LABEL_KEY = "typeName"
    }
}
