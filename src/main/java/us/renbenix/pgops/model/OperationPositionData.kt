/*
 * JSON record pairing an id, name and period with typed activities.
 */
package us.renbenix.pgops.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OperationPositionData<T>(
    val id: String,
    val name: String,
    val period: OpsMaterialPeriod,
    val activities: List<T>
)
