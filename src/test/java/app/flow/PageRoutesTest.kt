package app.flow

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The page table that BaseActivity and BaseFragment resolve the start screens through. */
@RunWith(RobolectricTestRunner::class)
class PageRoutesTest {
    @Test
    fun startScreensHaveTheirPages() {
        assertEquals("activity_main", PageRoutes.routes["ai.cyvevia.video.MainActivity"]!!.key)
        assertEquals("guide_home", PageRoutes.routes["ai.cyvevia.video.guide.GuideFragment"]!!.key)
        assertEquals(35, PageRoutes.routes.size)
        // The splash is no BaseActivity, so it has no page.
        assertNull(PageRoutes.routes["ai.cyvevia.video.splash.SplashActivity"])
    }
}
