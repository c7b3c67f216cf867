package us.renbenix.cyvevia.repository.preset.model.v1

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * V1 版本预设数据：时长与轨道列表
 */
@JsonClass(generateAdapter = true)
class V1PresetData(@Json(name = "duration") val duration: Float, @Json(name = "tracks") val tracks: List<V1PresetTrack> = emptyList())
