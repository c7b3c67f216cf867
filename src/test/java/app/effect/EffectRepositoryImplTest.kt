/*
 * Builds the effect repository from proxies that answer only the calls the tests reach, an in-file
 * effect source that knows one package, and the config state of a portrait 1080 by 1920 project.
 * The tests check a client-version limit read from JSON text, and whether a comma-separated ratio
 * list contains the open project's ratio. They also check that an imported LUT is loaded from disk
 * as a filter effect and cached until the cache is cleared.
 */
package app.effect

import org.robolectric.RuntimeEnvironment
import app.data.entity.LutFilterEntity
import com.dormelia.cyvevia.datasource.local.resource.effect.FileEffectPackage
import com.dormelia.cyvevia.datasource.local.resource.effect.FileEffectPackageParam
import com.dormelia.cyvevia.datasource.local.resource.effect.LocalEffectDatasource
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.resource.EffectResourceType
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.renbenix.cyvevia.repository.LutFilterRepository
import us.renbenix.cyvevia.repository.project.ProjectConfigState

@RunWith(RobolectricTestRunner::class)
class EffectRepositoryImplTest {
    /** A stand-in for a collaborator the test does not reach: [answer] serves the named calls. */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            answer(m.name) ?: throw UnsupportedOperationException(m.name)
        } as T

    /**
     * Its Warm text is the name the loaded effect is expected to carry.
     */
    private val lut = LutFilterEntity("lut1", "_CustomLut", "Warm", "/c", "/l", 1L, "lut1", "/cover")

    /**
     * This effect source reports every identifier as available and loads a package, with one
     * parameter, only for the path lut1.
     */
    private val files = object : LocalEffectDatasource {
        override fun isAvailable(identifiers: List<String>) = true
        override fun loadEffect(effectPath: String) = if (effectPath != "lut1") null else FileEffectPackage(
            "lut1", null, "n", "c", "i", "/render",
            mutableListOf(FileEffectPackageParam("g", "k", null, 0, null, 3, 2, null, null, null, null, null, null, null)),
            null
        )
        override fun buildEffectPackage(effect: Triple<String, String, String>, element: List<String>, flag: Boolean) = null
        override fun getSourceName() = "/effects"
    }

    /**
     * Portrait is the default ratio, and the SQUARE case below gives a project ratio that is
     * missing from the list.
     */
    private fun repository(ratio: AspectRatio = AspectRatio.PORTRAIT): EffectRepositoryImpl {
        val config = ProjectConfig(
            id = "p", name = "p", nameSerial = 0, version = 0, ratio = ratio,
            resolutionWidth = 1080, resolutionHeight = 1920, fps = FrameRate.FPS30,
            isShowGrid = false, previewLevel = 1f, origin = ProjectOriginType.CODE, sourceProjectId = ""
        )
        // findFilter returns the LUT entry, and any other call on this repository throws.
        val lutFilters = fake<LutFilterRepository> { if (it == "findFilter") lut else null }
        // The project proxy answers both the current-project call and the config-state call with
        // the same state, so either call yields the config built above.
        return EffectRepositoryImpl(
            RuntimeEnvironment.getApplication(), fake(), fake(), fake(), files, fake(), lutFilters,
            fake { if (it == "observeCurrentProject" || it == "projectConfigState") ProjectConfigState(MutableStateFlow(config)) else null }
        )
    }

    @Test
    fun versionLimitComesFromTheReservedFields() {
        val repo = repository()
        // Empty text counts as supported; the lower clientVersion below passes and the higher one
        // fails, so the limit lies between the two.
        assertTrue(repo.isVersionSupported(""))
        assertTrue(repo.isVersionSupported("""{"clientVersion":"20240601"}"""))
        assertFalse(repo.isVersionSupported("""{"clientVersion":"20250101"}"""))
    }

    @Test
    fun ratioMustListTheOpenProjectsRatio() {
        // An empty list is accepted.
        assertTrue(repository().isRatioMatch(""))
        // The second entry follows a space and still matches the portrait project.
        assertTrue(repository().isRatioMatch("16_9, 9_16"))
        // A square project finds neither entry.
        assertFalse(repository(AspectRatio.SQUARE).isRatioMatch("16_9,9_16"))
    }

    @Test
    fun importedLutLoadsFromDiskAsFilterAndIsCached() = runBlocking {
        val repo = repository()
        // Called with the LUT id, deleteEffect is expected to load and return the effect, and the
        // getEffect below then finds that same object in the cache.
        val effect = repo.deleteEffect("lut1")!!
        assertEquals("Warm", effect.name)
        assertEquals(EffectType.KR_EFFECT, effect.type)
        assertEquals(EffectResourceType.Filter, effect.effectType)
        // The single file parameter is expected to become an int-valued effect parameter.
        assertEquals(PropertyValueType.INT, (effect.params!!.single() as app.model.EffectPackageParam).valueType)
        assertSame(effect, repo.getEffect("lut1"))
        assertTrue(repo.checkVersion("lut1"))
        repo.clearCache()
        // Once the cache is cleared, getEffect returns null for the same id, so it does not fall
        // back to loading from disk.
        assertNull(repo.getEffect("lut1"))
    }
}
