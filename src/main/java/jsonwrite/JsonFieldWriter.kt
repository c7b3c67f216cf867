package jsonwrite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

/**
 * Steps of the generated adapters' toJson: each writes one value through its adapter and then the
 * name of the field that follows it.
 */
object JsonFieldWriter {
    @JvmStatic
    fun writeIntField(value: Int, adapter: JsonAdapter<Int>, writer: JsonWriter, nextName: String) {
        adapter.toJson(writer, value)
        writer.name(nextName)
    }

    @JvmStatic
    fun writeFloatField(value: Float, adapter: JsonAdapter<Float>, writer: JsonWriter, nextName: String) {
        adapter.toJson(writer, value)
        writer.name(nextName)
    }

    @JvmStatic
    fun writeNamedBoolean(value: Boolean, adapter: JsonAdapter<Boolean>, writer: JsonWriter, nextName: String) {
        adapter.toJson(writer, value)
        writer.name(nextName)
    }
}
