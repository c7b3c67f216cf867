/*
 * Binds the cloud projects fragment layout by finding each required child view by ID under the
 * inflated root and wrapping them in FragmentCloudProjectsBinding. The lookups run one after
 * another, and the first missing ID throws NullPointerException with that view's resource name, so
 * a layout without any of these views fails at bind time rather than later. The root view itself
 * must be a ConstraintLayout, because it is cast at the end.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentCloudProjectsBinding
import ai.cyvevia.video.home.widget.CloudSpaceView
import ai.cyvevia.video.home.widget.UpgradeVipView
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

/** ViewBinding factory for [FragmentCloudProjectsBinding]. */
internal class CloudProjectsBinder {
    companion object {
        @JvmField val BINDING_FACTORY: (View) -> FragmentCloudProjectsBinding = ::bind

        /**
         * rootView must be the inflated root of this layout, since findChildViewById only searches
         * its descendants.
         */
        fun bind(rootView: View): FragmentCloudProjectsBinding {
            // getResourceName gives the full package:type/name string, so the message names the
            // exact view that is absent.
            val cloudInfoGroup: Group =
                ViewBindings.findChildViewById(rootView, R.id.cloud_info_group) ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.cloud_info_group),
                    ),
                )
            val cloudSpaceCapacity: CloudSpaceView =
                ViewBindings.findChildViewById(rootView, R.id.cloud_space_capacity) ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.cloud_space_capacity),
                    ),
                )
            val emptyText: TextView = ViewBindings.findChildViewById(rootView, R.id.empty_text) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.empty_text)))
            val login: TextView = ViewBindings.findChildViewById(rootView, R.id.login) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.login)))
            val loginContainer: NestedScrollView =
                ViewBindings.findChildViewById(rootView, R.id.login_container) ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.login_container),
                    ),
                )
            // login_desc is checked but not kept or passed to the binding, so a layout missing it
            // still throws here even though nothing uses the result.
            ViewBindings.findChildViewById<TextView>(rootView, R.id.login_desc) ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.login_desc),
                    ),
                )
            val projectList: RecyclerView =
                ViewBindings.findChildViewById(rootView, R.id.project_list) ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.project_list),
                    ),
                )
            val upgradeVipView: UpgradeVipView = ViewBindings.findChildViewById(rootView, R.id.upgrade_vip_view) ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.upgrade_vip_view),
                    ),
                )
            // The cast throws ClassCastException if the root is not a ConstraintLayout, and the
            // arguments are positional, so their order must match the binding constructor's
            // parameters.
            return FragmentCloudProjectsBinding(rootView as ConstraintLayout, cloudInfoGroup, cloudSpaceCapacity, emptyText, login, loginContainer, projectList, upgradeVipView)
        }
    }
}
