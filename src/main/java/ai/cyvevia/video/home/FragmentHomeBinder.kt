/*
 * Turns an inflated home layout root into a FragmentHomeLayoutBinding by finding eleven required
 * child views by ID and then casting the root. The lookups are nested, so the first missing view
 * stops the chain. Its ID is then named in the thrown exception. BIND_FUNCTION shares one
 * stateless instance, which can be passed wherever a (View) -> FragmentHomeLayoutBinding function
 * is expected.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentHomeLayoutBinding
import ai.cyvevia.video.home.widget.CreationButton
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

class FragmentHomeBinder : (View) -> FragmentHomeLayoutBinding {
  override fun invoke(view: View): FragmentHomeLayoutBinding {
    var layoutResId: Int
    layoutResId = R.id.app_bar_content
    val appBarContent = ViewBindings.findChildViewById<ConstraintLayout>(view, layoutResId)
    if (appBarContent != null) {
      layoutResId = R.id.app_bar_layout
      val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(view, layoutResId)
      if (appBarLayout != null) {
        // The root must itself be a CoordinatorLayout; any other root type throws
        // ClassCastException here rather than the missing-view exception.
        val rootView = view as CoordinatorLayout
        layoutResId = R.id.creation_button
        val creationButton = ViewBindings.findChildViewById<CreationButton>(view, layoutResId)
        if (creationButton != null) {
          layoutResId = R.id.iv_notice
          val ivNotice = ViewBindings.findChildViewById<ImageView>(view, layoutResId)
          if (ivNotice != null) {
            layoutResId = R.id.social_entrance
            val socialEntrance = ViewBindings.findChildViewById<ImageView>(view, layoutResId)
            if (socialEntrance != null) {
              layoutResId = R.id.tab_layout
              val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, layoutResId)
              if (tabLayout != null) {
                layoutResId = R.id.top_panel
                val topPanel = ViewBindings.findChildViewById<ConstraintLayout>(view, layoutResId)
                if (topPanel != null) {
                  layoutResId = R.id.trademark
                  val trademark = ViewBindings.findChildViewById<AppCompatTextView>(view, layoutResId)
                  if (trademark != null) {
                    layoutResId = R.id.tv_import
                    val tvImport = ViewBindings.findChildViewById<TextView>(view, layoutResId)
                    if (tvImport != null) {
                      layoutResId = R.id.view_pager2
                      val viewPager2 = ViewBindings.findChildViewById<ViewPager2>(view, layoutResId)
                      if (viewPager2 != null) {
                        layoutResId = R.id.vipBt
                        val vipBt = ViewBindings.findChildViewById<ImageView>(view, layoutResId)
                        if (vipBt != null) {
                          // Reached only when every lookup returned non-null; argument order must
                          // match the binding's constructor.
                          return FragmentHomeLayoutBinding(rootView,appBarContent,appBarLayout,creationButton,ivNotice,socialEntrance,tabLayout,topPanel,trademark,tvImport,viewPager2,vipBt)
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // For example, if tab_layout is absent, layoutResId is still R.id.tab_layout and the message
    // ends with that entry's full resource name.
    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(layoutResId)))
  }

  companion object {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    val BIND_FUNCTION = FragmentHomeBinder()
  }
}
