/*
 * Holds the array under the custom-config key, whose name reaches @Json through the key_Name
 * constant.
 */
package ai.video.cyvevia.api.ops.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ConfigResponse(
        @Json(name = key_Name) val data: Array<OperationPositionData<ConfigActivity>>
) {
    companion object {
        const val key_Name = "custom-config"
    }
}
