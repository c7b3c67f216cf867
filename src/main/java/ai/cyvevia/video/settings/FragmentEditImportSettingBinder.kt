/*
 * Binds the edit-import settings layout by finding each required child view by ID and passing
 * them, with the root cast to LinearLayout, to FragmentEditImportSettingBinding. The lookups run
 * in a fixed order and stop at the first view that is absent. Because missingId is set before each
 * lookup, the thrown error names the view that was not found.
 */
package ai.cyvevia.video.settings

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentEditImportSettingBinding
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings

/**
 * Implemented as a (View) -> binding function object, so it can be passed wherever such a factory
 * is expected.
 */
object FragmentEditImportSettingBinder : (View) -> FragmentEditImportSettingBinding {
    override fun invoke(rootView: View): FragmentEditImportSettingBinding {
        // Always holds the ID of the most recent lookup, so the throw below can report whichever
        // check failed.
        var missingId: Int

        missingId = R.id.backBt
        val backBt = ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId)

        if (backBt != null) {
            missingId = R.id.enterLayout
            val enterLayout = ViewBindings.findChildViewById<RelativeLayout>(rootView, missingId)

            if (enterLayout != null) {
                missingId = R.id.iconEnterProject
                val iconEnterProject = ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId)

                if (iconEnterProject != null) {
                    missingId = R.id.iconReplace
                    val iconReplace = ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId)

                    if (iconReplace != null) {
                        missingId = R.id.replaceLayout
                        val replaceLayout = ViewBindings.findChildViewById<RelativeLayout>(rootView, missingId)

                        if (replaceLayout != null) {
                            missingId = R.id.titleLayout
                            val titleLayout = ViewBindings.findChildViewById<RelativeLayout>(rootView, missingId)

                            if (titleLayout != null) {
                                // Reached only when all six views were found. A root that is not a
                                // LinearLayout fails this cast with a ClassCastException, not the
                                // NullPointerException below.
                                return FragmentEditImportSettingBinding(
                                    rootView as LinearLayout,
                                    backBt,
                                    enterLayout,
                                    iconEnterProject,
                                    iconReplace,
                                    replaceLayout,
                                    titleLayout,
                                )
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric ID into its full resource name for the message.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }
}
