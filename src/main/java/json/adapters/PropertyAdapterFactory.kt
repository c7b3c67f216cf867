package json.adapters

import android.graphics.PointF
import com.renbenix.cyvevia.model.domain.PointFJsonAdapter
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import cyvevia.json.MultiTypeJsonAdapter
import java.lang.reflect.Type

/**
 * The adapters that key-frame JSON needs beside KeyFrame's own: [id] 15 serves [PropertyValue]
 * (a property value's JSON object, read by the keys it has), 16 serves [PointF] (the key frames'
 * control points). Any other id serves no type.
 */
class PropertyAdapterFactory(private val id: Int) : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? = when {
        annotations.isNotEmpty() -> null
        id == 15 && type == PropertyValue::class.java -> MultiTypeJsonAdapter(11).nullSafe()
        id == 16 && type == PointF::class.java -> PointFJsonAdapter().nullSafe()
        else -> null
    }
}
