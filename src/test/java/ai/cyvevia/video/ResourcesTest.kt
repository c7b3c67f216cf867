/*
 * Checks, with the Robolectric application as context, that resources resolve as the program
 * needs: several ids equal fixed numbers, the main layout binds through FragmentMainBinder, a
 * format string inserts its argument, and a shape icon loads as a vector.
 */
package ai.cyvevia.video

import ai.cyvevia.video.main.FragmentMainBinder
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun pinnedIdsKeepTheNumbersOfTheHandWrittenRFiles() {
        // Any change in id assignment that moves these ids fails here.
        assertEquals(2131558624, R.layout.layout_gallery_view)
        assertEquals(2131886766, R.string.str_album_empty)
        assertEquals(2131951954, R.style.GallerySelectedTabItem)
        assertEquals(0x7F130267, com.renbenix.cyvevia.uiwidget.R.style.Theme_Cyvevia)
        assertEquals(2131886085, R.string.abc_action_bar_home_description)
    }

    @Test
    fun mainLayoutBindsThroughTheProgramsBinder() {
        // Themed inflation lets the layout's theme attributes resolve.
        val themed = ContextThemeWrapper(app, R.style.Theme_Cyvevia)
        val root = LayoutInflater.from(themed).inflate(R.layout.fragment_main, null, false)
        val binding = FragmentMainBinder(root)
        // Both pager properties must be one view object, not two views.
        assertTrue(binding.viewPager === binding.viewPager2)
        assertEquals(R.id.tab_layout, binding.tabLayout.id)
    }

    @Test
    fun formatStringTakesTheCallersArgument() {
        // With 3 as the argument, the text must contain "3".
        assertTrue(app.getString(R.string.add_resource_count_tips, 3).contains("3"))
    }

    @Test
    fun shapeIconsAreVectorsAsTheShapeGridReadsThem() {
        // VectorDrawableCompat.create returns null on a parse error, which fails this check.
        assertNotNull(VectorDrawableCompat.create(app.resources, R.drawable.ic_shape_heart_monitor, null))
    }
}
