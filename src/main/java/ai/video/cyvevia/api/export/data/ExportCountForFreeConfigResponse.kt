package ai.video.cyvevia.api.export.data

import com.squareup.moshi.JsonClass

/** The free export config: "register" is the count granted on registering. */
@JsonClass(generateAdapter = true)
data class ExportCountForFreeConfigResponse(val register: Int?)
