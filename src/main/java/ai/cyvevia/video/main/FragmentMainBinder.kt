/*
 * Binds the main fragment's layout by looking up the divider, then the tab layout, then the pager,
 * and returns the binding only when all three exist; as a (View) -> FragmentMainBinding function
 * it can serve as a binding factory.
 */
package ai.cyvevia.video.main

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentMainBinding

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout

object FragmentMainBinder : (View) -> FragmentMainBinding {
    override operator fun invoke(root: View): FragmentMainBinding {
        // id always holds the ID just looked up, so the exception names the first missing view; a
        // missing tab layout reports the tab_layout ID.
        var id = R.id.divider
        val view = ViewBindings.findChildViewById<View>(root, id)
        if (view != null) {
            id = R.id.tab_layout
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(root, id)
            if (tabLayout != null) {
                id = R.id.view_pager2
                val vp = ViewBindings.findChildViewById<ViewPager2>(root, id)
                if (vp != null) {
                    // The root must be a ConstraintLayout, or this cast fails.
                    return FragmentMainBinding(root as ConstraintLayout, view, tabLayout, vp)
                }
            }
        }
        val name = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $name")
    }
}
