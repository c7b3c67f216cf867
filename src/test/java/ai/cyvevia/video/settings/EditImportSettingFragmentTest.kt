/*
 * Opens the import-project setting from the settings screen and checks that its two rows write
 * key_import_project_setting and switch which check icon shows. open() clicks the row and waits
 * until the fragment is resumed in the activity's manager before returning it. SettingsScreen.end
 * runs after each case.
 */
package ai.cyvevia.video.settings

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.utils.AppPreferences
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The import-project setting (Home's settings, its import settings row) is read on open and written by the two choices. */
@RunWith(RobolectricTestRunner::class)
class EditImportSettingFragmentTest {

    @After
    fun end() = SettingsScreen.end()

    private fun open(): EditImportSettingFragment {
        val settings = SettingsScreen.open()
        // The view bound as layoutAboutUs is the row that opens this setting.
        settings.binding.layoutAboutUs.performClick()
        val activity = SettingsScreen.activity
        // Waits for the resumed state, so requireView succeeds in the caller.
        SettingsScreen.idle { (activity.supportFragmentManager.findFragmentByTag("editImportSettingFragment") as EditImportSettingFragment?)?.isResumed == true }
        return activity.supportFragmentManager.findFragmentByTag("editImportSettingFragment") as EditImportSettingFragment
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
        // The default false means a true result must have been written.
        assertTrue(AppPreferences.getBoolean("key_import_project_setting", false))
        assertEquals(View.VISIBLE, enter.visibility)
        assertEquals(View.GONE, replace.visibility)

        view.findViewById<View>(R.id.itemReplace).performClick()
        // The default true means false was written rather than the key being missing.
        assertFalse(AppPreferences.getBoolean("key_import_project_setting", true))
        assertEquals(View.VISIBLE, replace.visibility)
    }
}
