/*
 * Wraps one event's payload with its session id, event id and timestamp, and serializes them under
 * the keys session_id, evt_id, ts and data. Construction refuses any payload whose class lacks
 * @JsonClass(generateAdapter = true). The companion builds the session-opening event from device
 * and user details.
 */
package us.renbenix.pgcollect.data

import com.squareup.moshi.Json
import app.network.device.DeviceInfo
import com.squareup.moshi.JsonClass
import us.renbenix.pgcollect.data.event.SessionSummary

open class EventBase<T:Any>(
        @Json(name = "session_id") val sessionId: Long,
        @Json(name = "evt_id") val eventId: String,
        @Json(name = "ts") val timestamp: Long,
        @Json(name = "data") val data: T
) {
    /**
     * Runs on every construction, including subclasses. A payload class that is not annotated, or
     * is annotated with generateAdapter = false, throws IllegalArgumentException before the object
     * can be used.
     */
    init {
        // 检查，T必须用 @JsonClass(generateAdapter = true) 注解才能使用 codegen
        val jc: JsonClass? = data::class.annotations.filterIsInstance<JsonClass>().firstOrNull()
        if (jc == null || !jc.generateAdapter){
            throw IllegalArgumentException("Error: data${data.javaClass} must be annotated" +
                    " with @JsonClass(generateAdapter = true)"
            )
        }
    }

    companion object {
        /**
         * The event that opens a session: a summary of the app, the device, the channel, the user
         * and the VIP level. The session id is the time it starts.
         */
        @JvmStatic
        fun newInstance(
            appId: String,
            deviceId: String,
            config: DeviceInfo,
            channel: String?,
            userId: String?,
            vipStatus: UserVipStatus,
        ): EventBase<SessionSummary> {
            val sessionId = System.currentTimeMillis()
            val summary = SessionSummary(
                session_id = sessionId,
                session_start_type = 0,
                appId = appId,
                appVersion = config.versionName,
                model = config.model,
                sysVersion = config.osVersion,
                channel = channel ?: "",
                eid = deviceId,
                language = config.language,
                uid = userId,
                androidId = config.androidId,
                w = config.screenWidth,
                h = config.screenHeight,
                locale = config.locale,
                vipStatus = vipStatus.name.lowercase(),
            )
            // The same millisecond value serves as both session id and timestamp, and the event id
            // is the fixed string session_summary. A null channel has already become an empty
            // string, and SessionSummary carries the annotation, so the init check passes.
            return EventBase(sessionId, "session_summary", sessionId, summary)
        }
    }
}
