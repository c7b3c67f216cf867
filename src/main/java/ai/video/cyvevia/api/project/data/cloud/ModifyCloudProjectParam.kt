/*
 * Request body holding a project name and an active flag, both required in JSON.
 */
package ai.video.cyvevia.api.project.data.cloud

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModifyCloudProjectParam(
   @Json(name = "name")
   val name:String,
   @Json(name = "active")
   val active:Boolean
) {

}
