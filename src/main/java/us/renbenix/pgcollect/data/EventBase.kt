package us.renbenix.pgcollect.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

open class EventBase<T:Any>(
        @Json(name = "session_id") val sessionId: Long,
        @Json(name = "evt_id") val eventId: String,
        @Json(name = "ts") val timestamp: Long,
        @Json(name = "data") val data: T
) {
    init {
        // 检查，T必须用 @JsonClass(generateAdapter = true) 注解才能使用 codegen
        val jc: JsonClass? = data::class.annotations.filterIsInstance<JsonClass>().firstOrNull()
        if (jc == null || !jc.generateAdapter){
            throw IllegalArgumentException("Error: data${data.javaClass} must be annotated" +
                    " with @JsonClass(generateAdapter = true)"
            )
        }
    }
}
