package common

import videoinfo.VideoInfo

import org.json.JSONException
import org.json.JSONObject

/** A probe of one source file: its content digest and what was found in it. */
class VideoProbeResult(val digest: String, val info: VideoInfo)

/**
 * A cached probe result from its JSON ({"digest", "duration", "frameRate", "width", "height"}),
 * or null when the JSON is not one or was made for other content than [digest].
 */
fun toVideoProbeResult(json: String, digest: String): VideoProbeResult? = try {
    val obj = JSONObject(json)
    if (obj.optString("digest") != digest) {
        null
    } else {
        VideoProbeResult(
            digest,
            VideoInfo(
                obj.getDouble("duration"),
                obj.getDouble("frameRate"),
                obj.getInt("width"),
                obj.getInt("height"),
            )
        )
    }
} catch (e: JSONException) {
    null
}
