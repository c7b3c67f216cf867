package ai.cyvevia.video.settings

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.utils.AppPreferences
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J26: the import-project setting is read on open and written by the two choices. */
@RunWith(RobolectricTestRunner::class)
class EditImportSettingFragmentTest {
    private fun open(): EditImportSettingFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = EditImportSettingFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun choicesAreStoredAndShown() {
        val view = open().requireView()
        val enter = view.findViewById<View>(R.id.iconEnterProject)
        val replace = view.findViewById<View>(R.id.iconReplace)
        // Nothing stored yet: the replacement page is the default.
        assertEquals(View.GONE, enter.visibility)
        assertEquals(View.VISIBLE, replace.visibility)

        view.findViewById<View>(R.id.itemEnterProject).performClick()
        assertTrue(AppPreferences.getBoolean("key_import_project_setting", false))
        assertEquals(View.VISIBLE, enter.visibility)
        assertEquals(View.GONE, replace.visibility)

        view.findViewById<View>(R.id.itemReplace).performClick()
        assertFalse(AppPreferences.getBoolean("key_import_project_setting", true))
        assertEquals(View.VISIBLE, replace.visibility)
    }
}
