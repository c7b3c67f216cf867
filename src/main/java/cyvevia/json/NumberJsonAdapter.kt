package cyvevia.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Moshi has no adapter for the abstract [Number] that the api models and event schemas declare:
 * a JSON number is read as a Long when it is integral and as a Double otherwise, and written as
 * the number it is.
 */
class NumberJsonAdapter : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type != Number::class.java || annotations.isNotEmpty()) return null
        return NumberAdapter.nullSafe()
    }

    private object NumberAdapter : JsonAdapter<Number>() {
        override fun fromJson(reader: JsonReader): Number {
            val text = reader.nextString()
            return text.toLongOrNull() ?: text.toDouble()
        }

        override fun toJson(writer: JsonWriter, value: Number?) {
            writer.value(value)
        }
    }
}
