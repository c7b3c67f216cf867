/*
 * Builds and binds INSERT OR REPLACE statements for two resource tables through one Room insertion
 * adapter, choosing the table by kind. A kind of 0 writes a MaterialResEntity into
 * material_lib_res, and any other value writes a ParticleEntity into particle_res. Room takes the
 * SQL from createQuery and calls bind for each entity, so the bind indexes must follow the column
 * order of the chosen query. A row whose key already exists is replaced rather than rejected.
 */
package app.database.adapter

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.entity.MaterialResEntity
import app.data.entity.ParticleEntity
import us.renbenix.cyvevia.database.CyveviaDatabase_Impl
import us.renbenix.cyvevia.database.model.MaterialInfoEntity
import us.renbenix.cyvevia.database.model.ParticleInfoEntity

/**
 * owner must be a DynamicMaterialDaoImpl when kind is 0 and a ParticleMaterialDaoImpl otherwise,
 * because bind casts it to reach the Moshi converter. The entity is cast the same way, so a
 * mismatch throws ClassCastException on the first insert.
 */
class MultiEntityInsertAdapter(
    private val owner: Any,
    database: CyveviaDatabase_Impl,
    private val kind: Int,
) : EntityInsertionAdapter<Any>(database) {

    override fun createQuery(): String {
        return when (kind) {
            0 -> "INSERT OR REPLACE INTO `material_lib_res` (`id`,`version`,`category_id`,`default_name`,`display_name`,`icon_path`,`type`,`is_vip`,`res_url`,` res_info`) VALUES (?,?,?,?,?,?,?,?,?,?)"
            else -> "INSERT OR REPLACE INTO `particle_res` (`id`,`category_id`,`default_name`,`display_name`,`type`,`cover_url`,`is_vip`,`particle_info`) VALUES (?,?,?,?,?,?,?,?)"
        }
    }

    /**
     * Null strings bind as SQL NULL and booleans as 1 or 0, so an isVip of true stores 1.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                val e = entity as MaterialResEntity
                if (e.id == null) statement.bindNull(1) else statement.bindString(1, e.id)
                if (e.version == null) statement.bindNull(2) else statement.bindString(2, e.version)
                if (e.categoryId == null) statement.bindNull(3) else statement.bindString(3, e.categoryId)
                if (e.defaultName == null) statement.bindNull(4) else statement.bindString(4, e.defaultName)
                if (e.displayName == null) statement.bindNull(5) else statement.bindString(5, e.displayName)
                if (e.iconPath == null) statement.bindNull(6) else statement.bindString(6, e.iconPath)
                statement.bindLong(7, e.resType.toLong())
                statement.bindLong(8, if (e.isVip) 1L else 0L)
                if (e.resUrl == null) statement.bindNull(9) else statement.bindString(9, e.resUrl)
                // resInfo is stored as JSON text produced by the owner's Moshi adapter for
                // MaterialInfoEntity and goes into the last placeholder.
                val resInfoJson = (owner as DynamicMaterialDaoImpl).__materialInfoConverter.moshi.adapter(MaterialInfoEntity::class.java).toJson(e.resInfo)
                statement.bindString(10, resInfoJson)
            }
            else -> {
                val e = entity as ParticleEntity
                if (e.id == null) statement.bindNull(1) else statement.bindString(1, e.id)
                if (e.categoryId == null) statement.bindNull(2) else statement.bindString(2, e.categoryId)
                if (e.defaultName == null) statement.bindNull(3) else statement.bindString(3, e.defaultName)
                if (e.displayName == null) statement.bindNull(4) else statement.bindString(4, e.displayName)
                statement.bindLong(5, e.type.toLong())
                if (e.coverUrl == null) statement.bindNull(6) else statement.bindString(6, e.coverUrl)
                statement.bindLong(7, if (e.isVip) 1L else 0L)
                // particleInfo is likewise stored as JSON through the particle converter's Moshi
                // adapter, filling placeholder 8.
                val particleInfoJson = (owner as ParticleMaterialDaoImpl).__particleConverter.moshi.adapter(ParticleInfoEntity::class.java).toJson(e.particleInfo)
                statement.bindString(8, particleInfoJson)
            }
        }
    }
}
