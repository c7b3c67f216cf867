/*
 * Builds a FragmentPresetPanelBinding from an already inflated preset panel view, as a function
 * object from View to binding. The root is cast to CoordinatorLayout, and each child is looked up
 * by id with ViewBindings.findChildViewById and passed to the binding constructor in a fixed
 * order. If any of the nine ids is missing, construction stops with a NullPointerException that
 * names that resource, so a layout without one of them never yields a half-filled binding.
 */
package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentPresetPanelBinding
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.faltenreich.skeletonlayout.SkeletonLayout

/**
 * Because the object implements (View) -> FragmentPresetPanelBinding, it can be passed directly
 * wherever a function from a view to this binding is expected.
 */
object FragmentPresetPanelBinder : (View) -> FragmentPresetPanelBinding {

    /**
     * The view must be the CoordinatorLayout root itself, because any other type makes the cast
     * throw ClassCastException before any child lookup runs. Lookups search below that root, so
     * the ids only have to be somewhere in its subtree, not direct children.
     */
    override fun invoke(view: View): FragmentPresetPanelBinding {
        // The arguments must keep the binding constructor's parameter order: the root first, then
        // the children. Each lookup's type argument has to match the class the layout uses for
        // that id. The resource name is resolved only when a view is missing, so a complete layout
        // pays no lookup cost for the message.
        return FragmentPresetPanelBinding(
            (view as CoordinatorLayout),
            (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.bottom_sheet)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        view.resources.getResourceName(R.id.bottom_sheet)
                    }")),
            (ViewBindings.findChildViewById<ImageView>(view, R.id.close)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        view.resources.getResourceName(R.id.close)
                    }")),
            (ViewBindings.findChildViewById<ImageView>(view, R.id.confirm)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        view.resources.getResourceName(R.id.confirm)
                    }")),
            (ViewBindings.findChildViewById<LinearLayout>(view, R.id.more)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        view.resources.getResourceName(R.id.more)
                    }")),
            (ViewBindings.findChildViewById<ImageView>(view, R.id.more_icon)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        view.resources.getResourceName(R.id.more_icon)
                    }")),
            (ViewBindings.findChildViewById<TextView>(view, R.id.mote_text)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        view.resources.getResourceName(R.id.mote_text)
                    }")),
            (ViewBindings.findChildViewById<SkeletonLayout>(view, R.id.skeletonLayout)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        view.resources.getResourceName(R.id.skeletonLayout)
                    }")),
            (ViewBindings.findChildViewById<TabLayout>(view, R.id.tab_layout)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        view.resources.getResourceName(R.id.tab_layout)
                    }")),
            (ViewBindings.findChildViewById<ViewPager2>(view, R.id.view_pager2)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        view.resources.getResourceName(R.id.view_pager2)
                    }")),
        )}
}
