/*
 * Feeds BlendModeRepositoryImpl a data source that returns the mutable modes list. The first test
 * checks that nothing is listed before getDefaultBlendMode loads, that modes are grouped by their
 * last field, and that lookups by type either find a mode or miss. The second test empties the
 * source and loads again to show the old modes are replaced.
 */
package app.blendmode

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.cyvevia.video.builtindatasource.BuiltInBlendModeDatasource
import us.cyvevia.video.model.LocalBlendModel

/** The built-in blend modes are listed by category, and a mode is found by its type. */
@RunWith(RobolectricTestRunner::class)
class BlendModeRepositoryTest {

    /**
     * A var, so the second test can swap in an empty list; the data source reads it on every load.
     */
    private var modes = listOf(
        LocalBlendModel("normal", "0", "正常", true, "100", 0),
        LocalBlendModel("darken", "5", "变暗", true, "100", 1),
        LocalBlendModel("multiply", "6", "正片叠底", true, "100", 1),
        LocalBlendModel("screen", "9", "滤色", true, "100", 2),
    )
    private val repository = BlendModeRepositoryImpl(object : BuiltInBlendModeDatasource {
        override suspend fun loadBlendModes() = modes
    })

    @Test
    fun modesAreGroupedByCategory() = runBlocking {
        // Nothing is held until getDefaultBlendMode loads the source, and that call reports true
        // when modes were found.
        assertTrue(repository.getAllBlendModes().isEmpty())
        assertTrue(repository.getDefaultBlendMode())
        // The three groups 0, 1 and 2 are listed, and group 1 holds darken and multiply.
        assertEquals(listOf(0, 1, 2), repository.getAllBlendModes().map { it.type })
        assertEquals(listOf("darken", "multiply"), repository.getBlendModeIndex(1).map { it.id })
        assertEquals("滤色", repository.getBlendModeByType(9)!!.name)
        // No mode has type 7, so the lookup gives null.
        assertNull(repository.getBlendModeByType(7))
    }

    @Test
    fun reloadReplacesTheModes() = runBlocking {
        repository.getDefaultBlendMode()
        modes = emptyList()
        assertEquals(false, repository.getDefaultBlendMode())
        assertTrue(repository.getAllBlendModes().isEmpty())
    }
}
