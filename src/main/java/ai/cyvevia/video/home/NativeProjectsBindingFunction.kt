package ai.cyvevia.video.home

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentNativeProjectsBinding
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

/**
 * Binding function for FragmentNativeProjectsBinding
 */
object NativeProjectsBindingFunction : (View) -> FragmentNativeProjectsBinding {
    /**
     * Throws with the resource name when projectList is missing, and the root view must be a
     * ConstraintLayout or the cast fails.
     */
    override fun invoke(view: View): FragmentNativeProjectsBinding {
        val id = R.id.projectList
        val projectList = ViewBindings.findChildViewById<RecyclerView>(view, id)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        return FragmentNativeProjectsBinding(view as ConstraintLayout, projectList)
    }
}
