/*
 * Checks the guide's layout binder and page adapter together under Robolectric. The first test
 * loads image URIs, titles and subtitle pairs from GuideDataLoader and joins them by index into
 * GuideItem pages. It hands these to the pager and reads the fourth page's text views back. The
 * second test binds an empty FrameLayout to see which missing view the binder reports first.
 */
package ai.cyvevia.video.guide

import ai.cyvevia.video.R
import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import guide.GuideItem
import guide.GuideLayoutBinder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The first-run guide's pages, bound into the guide layout. */
@RunWith(RobolectricTestRunner::class)
class GuidePagesTest {

    @Test
    fun eachGuidePageShowsItsTitleAndSubtitles() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = LayoutInflater.from(activity).inflate(R.layout.fragment_guide_layout, null)
        val binding = GuideLayoutBinder(root)
        activity.setContentView(root)

        val uris = GuideDataLoader.loadGuideImageUris(activity)
        val titles = GuideDataLoader.loadGuideTitles(activity)
        val subTitles = GuideDataLoader.loadGuideSubTitles(activity)
        // Pages are built over the URI indices, so titles and subTitles need at least as many
        // entries, each with two subtitle slots. A null slot becomes an empty string.
        val pages = uris.indices.mapTo(ArrayList()) {
            GuideItem(titles[it], subTitles[it][0].orEmpty(), subTitles[it][1].orEmpty(), uris[it])
        }
        assertEquals(4, pages.size)
        binding.viewPager.adapter = GuidePageAdapter(activity, pages)
        // Jumping to position 3 without smooth scrolling and then idling lays out the fourth page,
        // so its view holder can be found.
        binding.viewPager.setCurrentItem(3, false)
        shadowOf(Looper.getMainLooper()).idle()

        // The pager's first child is cast to RecyclerView, the view that holds its pages, and the
        // holder lookup goes through it.
        val recycler = binding.viewPager.getChildAt(0) as RecyclerView
        val page = recycler.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals(titles[3], page.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(subTitles[3][0], page.findViewById<TextView>(R.id.subTitle1).text.toString())
        assertEquals(subTitles[3][1], page.findViewById<TextView>(R.id.subTitle2).text.toString())
        // The image is checked only by the ending of its URI. The page's image view is not read.
        assertTrue(uris[3].toString().endsWith("/raw/p4"))
    }

    @Test
    fun theBinderNamesTheFirstMissingView() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // runCatching keeps the constructor's exception as a value so its message can be compared.
        // A binder that throws nothing gives null and fails the assertion.
        val error = runCatching { GuideLayoutBinder(FrameLayout(activity)) }.exceptionOrNull()
        assertEquals("Missing required view with ID: ai.cyvevia.video:id/indicatorView", error?.message)
    }
}
