/*
 * Runs ParticleRepositoryImpl.syncParticleStyles against a network proxy that returns one style
 * group only for the StaticParticleStyle position. The test checks that the categories stored for
 * the StaticParticle type afterwards are exactly the synced ones. Every other dependency is a
 * proxy that gives a fixed answer. The categories go into a real in-memory database, so the check
 * reads what was actually written.
 */
package us.renbenix.cyvevia.repository

import androidx.room.Room
import app.cyvevia.convert.MaterialGroupDto
import app.data.entity.CategoryEntity
import app.material.UnityMaterial
import app.network.device.PgNetwork
import com.dormelia.cyvevia.datasource.remote.CyveviaNetworkDatasource
import com.dormelia.cyvevia.datasource.remote.ops.model.MaterialPositionType
import com.renbenix.cyvevia.model.resource.ResourceType
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import us.renbenix.cyvevia.database.CyveviaDatabase

/** The particle style catalogue is synced into the database. */
@RunWith(RobolectricTestRunner::class)
class ParticleRepositoryImplTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, CyveviaDatabase::class.java).allowMainThreadQueries().build()
    /**
     * Builds a proxy of interface T in which every method returns answer applied to the call's
     * first argument, or to null when there are no arguments.
     */
    private inline fun <reified T> answering(crossinline answer: (Any?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, args -> answer(args?.first()) } as T

    @Test
    fun syncedCategoriesReplaceTheStoredOnesOfTheirType() = runBlocking {
        // PgNetwork.context is set before the repository is built and run.
        PgNetwork.context = context
        val type = ResourceType.StaticParticle.type
        // The category stored before the sync has the same type as the one synced, so the sync has
        // to remove it for the assertion to pass.
        db.categoryDao.insertCategories(arrayListOf(CategoryEntity("old", "Old", "Old", type, "", 0, 0)))
        val styles = Result.success(listOf(MaterialGroupDto("new", "New", "New", "", "", 0, null)) to emptyList<UnityMaterial>())
        // Any other position, or any other call, answers null.
        val network = answering<CyveviaNetworkDatasource> { position -> styles.takeIf { position == MaterialPositionType.StaticParticleStyle } }
        // The remaining dependencies answer an empty string or null to every call.
        ParticleRepositoryImpl(context, answering { "" }, answering { null }, network, answering { null }, db.categoryDao, db.particleMaterialDao)
            .syncParticleStyles()

        // Only "new" is left, so the sync replaced the type's old rows and did not add to them.
        assertEquals(listOf("new"), db.categoryDao.getCategories(type).map { it.id })
        db.close()
    }
}
