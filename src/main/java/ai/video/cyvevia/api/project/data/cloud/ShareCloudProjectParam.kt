/*
 * Request body with five required JSON keys, where resource is a list of strings and juiceAmount
 * is an Int.
 */
package ai.video.cyvevia.api.project.data.cloud

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareCloudProjectParam(
   @Json(name = "name")
   val name:String,
   @Json(name = "author")
   val author :String,
   @Json(name = "juiceAmount")
   val juiceAmount :Int ,
   @Json(name = "comment")
   val comment :String,
   @Json(name = "resource")
   val resource :List<String>
) {

}
