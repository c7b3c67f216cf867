package ai.cyvevia.video.editor.preset

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The preset panel's fixed tabs read their titles from the app's strings. */
@RunWith(RobolectricTestRunner::class)
class PresetTabTitleTest {

    @Test
    fun createAndImportTabsGiveTheirTitles() {
        assertEquals("Create", CreateTab.CREATE.function.invoke())
        assertEquals("Import", ImportTab.IMPORT.function.invoke())
    }
}
