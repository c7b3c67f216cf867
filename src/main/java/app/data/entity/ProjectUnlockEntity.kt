/*
 * Plain row pairing a project id with a juice amount.
 */
package app.data.entity

data class ProjectUnlockEntity(
    val projectId: String,
    val juiceAmount: Int
)
