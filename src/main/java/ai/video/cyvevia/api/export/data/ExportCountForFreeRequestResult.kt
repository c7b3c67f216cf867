package ai.video.cyvevia.api.export.data

import com.squareup.moshi.JsonClass

/** The free export count granted or left: "amount" (absent or null when none is given). */
@JsonClass(generateAdapter = true)
data class ExportCountForFreeRequestResult(val amount: Int?)
