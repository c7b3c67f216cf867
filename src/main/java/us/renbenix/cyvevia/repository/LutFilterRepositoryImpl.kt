/*
 * Wraps the LUT filter DAO for observing, upserting, deleting and finding filters. It also builds
 * the path of a filter's meta.json inside the Effect resource folder.
 */
package us.renbenix.cyvevia.repository

import android.content.Context
import com.renbenix.cyvevia.util.di.ResourceFolderProvider
import com.renbenix.cyvevia.util.di.ResourceFolderProvider.ResourceType
import app.data.entity.LutFilterEntity
import java.io.File
import kotlinx.coroutines.flow.Flow
import us.renbenix.cyvevia.database.dao.LutFilterDao

class LutFilterRepositoryImpl(
    context: Context,
    private val dao: LutFilterDao,
    private val resourceFolderProvider: ResourceFolderProvider
) : LutFilterRepository {

    override fun observeFilters(): Flow<List<LutFilterEntity>> {
        return dao.observeLutFilters()
    }

    /**
     * Single entities are wrapped in one-item lists for the DAO's batch upsert and delete.
     */
    override fun addFilter(filter: LutFilterEntity) {
        dao.upsertLutFilters(listOf(filter))
    }

    override fun removeFilter(filter: LutFilterEntity) {
        dao.deleteLutFilters(listOf(filter))
    }

    override fun findFilter(key: String): LutFilterEntity? {
        return dao.getLutFilter(key)
    }

    /**
     * A null key becomes empty, so the path points into the Effect folder itself. Key "warm" gives
     * <Effect folder>/warm/meta.json. The directory is created if absent, but the path is returned
     * whether or not meta.json exists.
     */
    override fun resolveFilterPath(key: String?): String {
        val file = File(
            resourceFolderProvider.getFolder(ResourceType.Effect), key.orEmpty()
        )
        if (!file.exists()) {
            file.mkdirs()
        }
        return File(file, "meta.json").absolutePath
    }
}
