/*
 * Room DAO that declares no queries; CyveviaDatabase exposes it as effectPackageDao.
 */
package us.renbenix.cyvevia.database.dao

import androidx.room.Dao

@Dao
interface EffectPackageDao
