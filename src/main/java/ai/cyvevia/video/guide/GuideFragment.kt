/*
 * Shows an onboarding pager. onCreate joins lazily loaded image URIs, titles and subtitle pairs
 * into GuideItem pages. onViewCreated hands those pages to GuidePageAdapter inside a ViewPager2,
 * adding a depth page transformer, a dots indicator and a next button that fades in. Both skip and
 * next call navigateToMain, which saves the guide flag, opens the VIP page and shows MainFragment.
 * The loaders need a context, so pageData can only be built once the fragment is attached.
 */
package ai.cyvevia.video.guide

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.base.BaseFragment
import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import ai.cyvevia.video.databinding.FragmentGuideLayoutBinding
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.main.MainFragment
import android.net.Uri
import android.os.Bundle
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import clicks.setDebouncedClickListener
import com.renbenix.cyvevia.uiwidgetModule.indicator.ViewPager2Attacher
import com.renbenix.cyvevia.uiwidgetModule.video.BabyTextureVideoView
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.util2.AppUtils.createSynchronizedLazy
import viewbinding.viewBindingOf
import guide.GuideItem
import kotlin.math.abs
import app.cyvevia.action.ColorPalette

class GuideFragment : BaseFragment(R.layout.fragment_guide_layout) {

    val binding by viewBindingOf(FragmentGuideLayoutBinding::bind)

    /**
     * The number of image URIs sets the number of pages, so titles and subTitles need at least
     * that many entries or onCreate fails with an index error.
     */
    private val imageUris: ArrayList<Uri> by createSynchronizedLazy {
        GuideDataLoader.loadGuideImageUris(requireContext())
    }

    private val titles: ArrayList<String> by createSynchronizedLazy {
        GuideDataLoader.loadGuideTitles(requireContext())
    }

    /**
     * Each inner list must hold at least two entries; null entries become empty strings when pages
     * are built.
     */
    private val subTitles: ArrayList<ArrayList<String?>> by createSynchronizedLazy {
        GuideDataLoader.loadGuideSubTitles(requireContext())
    }

    /**
     * This is assigned in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pageData: ArrayList<GuideItem>

    /**
     * 跳转到Main
     */
    fun navigateToMain() {
        val activity = requireActivity() as MainActivity
        // The flag is saved first, then the VIP page opens, and last MainFragment is shown
        // carrying key_first_entry set to true.
        AppPreferences.putBoolean("key_guide_page", true)
        activity.gotoVipPage.openVipPage(activity, source_page.source_page_page_home_wall)
        val args = Bundle().apply {
            putBoolean("key_first_entry", true)
        }
        activity.showFragment(MainFragment().apply {
            arguments = args
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageData = ArrayList()
        // Each GuideItem takes the title and the first two subtitles found at the same index as
        // its image URI.
        for ((index, uri) in imageUris.withIndex()) {
            pageData.add(GuideItem(titles[index],
                subTitles[index][0].orEmpty(),
                subTitles[index][1].orEmpty(),
                uri))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be set here, before the indicator setup below, which throws if the
        // pager has no adapter.
        binding.viewPager.adapter = GuidePageAdapter(requireContext(), pageData);
        binding.viewPager.setPageTransformer(DepthPageTransformer())
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // The next button fades only while scrolling from the page before the last toward
                // the last page; with 4 pages, lastIndex is 3, so position 2 at offset 0.5 gives
                // alpha 0.5. On other pages the alpha keeps the last value it was given.
                if (position + 1 == pageData.lastIndex) {
                    binding.nextBtn.alpha = positionOffset
                }
            }
        })
        // Skip uses setDebouncedClickListener with 600L, while nextBtn below uses a plain click
        // listener.
        binding.tvSkip.setDebouncedClickListener(600L) {
            navigateToMain()
        }
        // Attach the dots indicator to the pager
        val indicator = binding.indicatorView
        val viewPager = binding.viewPager
        val pagerAdapter = viewPager.adapter
            ?: throw IllegalStateException("Please set an adapter to the view pager (1 or 2) or the recycler before initializing the dots indicator")
        val attacher = ViewPager2Attacher()
        // The dots are redrawn whenever the adapter reports a data change; the call after setPager
        // draws them the first time.
        attacher.registerAdapterDataChangedObserver(pagerAdapter) { indicator.refreshDots() }
        indicator.setPager(attacher.buildPager(viewPager))
        indicator.refreshDots()
        binding.nextBtn.setOnClickListener {
            navigateToMain()
        }
        // This replaces the layout background with a nearBlack rounded rectangle that has 16dp
        // corners.
        binding.nextBtn.background = GradientDrawable().apply {
            setColor(ColorPalette.instance.nearBlack)
            cornerRadius = ContextUtils.dpToPxFloat(16).toFloat()
        }
    }

    /**
     * The position is the page's offset from the current page: 0 is centered, -1 is one page to
     * the left and 1 is one page to the right.
     */
    class DepthPageTransformer : ViewPager2.PageTransformer {
        override fun transformPage(view: View, position: Float) {
            val pageWidth = view.width.toFloat()
            when {
                position < -1f -> {
                    view.alpha = 0f
                }
                position <= 0f -> {
                    view.alpha = 1f
                    // Setting -position times the width cancels the pager's scroll so the page
                    // stays in place; position -0.5 with a 1000px width gives 500. From 0.95 on,
                    // the page snaps a full width off.
                    view.translationX = if (abs(position) >= 0.95f) -pageWidth else -position * pageWidth
                }
                position <= 1f -> {
                    // Pages to the right fade faster than they move; position 0.5 gives alpha
                    // 0.45.
                    view.alpha = 1 - 1.1f * position
                    view.translationX = if (abs(position) >= 0.95f) pageWidth else -position * pageWidth
                }
                else -> {
                    view.alpha = 0f
                }
            }

            val title = view.findViewById<TextView>(R.id.title)!!
            // Title and subtitle slide by their own widths; position -0.5 with a 400px title gives
            // -200.
            title.translationX = position * title.width

            val subTitle = view.findViewById<LinearLayout>(R.id.subTitleLayout)!!
            subTitle.translationX = position * subTitle.width
            val videoView = view.findViewById<BabyTextureVideoView>(R.id.videoView)!!
            when {
                position < -1f -> {
                    videoView.alpha = 0f
                }
                position <= 0f -> {
                    videoView.alpha = 1f

                    // Pages on the left grow as they leave; position -0.5 gives scale 1.25, and
                    // translationZ -1 keeps them underneath.
                    val scaleX = 1 + (0.5f * abs(position))
                    val scaleY = 1 + (0.5f * abs(position))
                    videoView.scaleX = scaleX
                    videoView.scaleY = scaleY
                    videoView.translationZ = -1f

                }
                position <= 1f -> {
                    // Pages on the right keep their alpha and reset scale only near the edge,
                    // undoing the growth from the branch above.
                    if (abs(position) >= 0.95f) {
                        videoView.scaleX = 1f
                        videoView.scaleY = 1f
                    }
                }
                else -> {
                    videoView.alpha = 0f
                }
            }
        }
    }

}
