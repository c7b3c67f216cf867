/*
 * Holds one operational position and its activities, with T fixing which Activity type the list
 * decodes as.
 */
package ai.video.cyvevia.api.ops.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OperationPositionData<T : Activity>(
        val id: String,
        val name: String,
        val period: Period,
        val activities: List<T>
)
