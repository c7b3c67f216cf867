/*
 * Wraps the array held under the JSON key android-update, one OperationPositionData of
 * UpdateActivity per element.
 */
package ai.video.cyvevia.api.ops.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdateResponse(
    @Json(name = "android-update")
    val data: Array<OperationPositionData<UpdateActivity>>
)
