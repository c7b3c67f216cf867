package us.renbenix.cyvevia.database.dao

import androidx.room.Dao

/**
 * This declares no queries and is not exposed as a property of CyveviaDatabase.
 */
@Dao
interface CompositionRelationShipDao
