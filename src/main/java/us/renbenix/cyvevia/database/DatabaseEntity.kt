/*
 * Common view of a stored row: its id, EntityType and name.
 */
package us.renbenix.cyvevia.database

interface DatabaseEntity {
    val entityId: String
    val entityType: EntityType
    val entityName: String
}
