package ai.cyvevia.video.guide

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.main.MainFragment
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J03: a first run opens the guide; skipping it stores key_guide_page and shows MainFragment as a first entry. */
@RunWith(RobolectricTestRunner::class)
class GuideSkipTest {

    @Test
    fun skippingTheGuideOpensTheMainPageAsFirstEntry() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val guide = activity.supportFragmentManager.fragments.filterIsInstance<GuideFragment>().single()
        assertEquals(4, guide.binding.viewPager.adapter!!.itemCount)

        guide.binding.tvSkip.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(AppPreferences.getBoolean("key_guide_page", false))
        val main = activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        assertTrue(main.requireArguments().getBoolean("key_first_entry"))
    }
}
