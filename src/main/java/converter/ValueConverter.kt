package converter

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Converter of the ui_items column of project_effect_properties: a Map<String, String> kept as JSON.
 */
class ValueConverter(@Suppress("UNUSED_PARAMETER") variant: Int) {
    val moshi: Moshi = Moshi.Builder().build()

    val mapType: Type = Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
}
