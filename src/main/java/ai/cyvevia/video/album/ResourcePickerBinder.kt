/*
 * Builds the view binding for the resource picker layout by hand. The root is cast to
 * ConstraintLayout, then six children are looked up by ID in a fixed order, and each is cast to
 * its expected widget type. The first missing ID stops the lookup with a NullPointerException
 * naming that resource. The found views are passed to the binding constructor in the same order.
 */
package ai.cyvevia.video.album

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentResourcePickerBinding
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton

/**
 * Looks up the child views of the resource picker layout and wraps them in
 * a FragmentResourcePickerBinding.
 */
object ResourcePickerBinder {

    fun bind(rootView: View): FragmentResourcePickerBinding {
        val view = rootView
        // This cast throws ClassCastException if the root view is not a ConstraintLayout.
        val layout = view as ConstraintLayout
        val v = R.id.pickerResource

        // Each lookup returns null rather than throwing when the ID is absent, so every step
        // checks for null itself.
        val view1 = ViewBindings.findChildViewById(view, v)
        if (view1 == null) {
            // getResourceName puts the ID's resource name in the message in place of the raw
            // integer.
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(v)))
        } else {
            // Both pickerResource and submitResource are cast to CyveviaButton, and a view of any
            // other class throws ClassCastException.
            val button = view1 as CyveviaButton
            val v1 = R.id.progressBar

            val progressBar = ViewBindings.findChildViewById(view, v1)
            if (progressBar == null) {
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(v1)))
            } else {
                val progressBar1 = progressBar as ProgressBar
                val v2 = R.id.progrssText

                val textView = ViewBindings.findChildViewById(view, v2)
                if (textView == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(v2)))
                } else {
                    val textView1 = textView as TextView
                    val v3 = R.id.resourceName

                    val resourceName = ViewBindings.findChildViewById(view, v3)
                    if (resourceName == null) {
                        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(v3)))
                    } else {
                        val textView2 = resourceName as TextView
                        val v4 = R.id.submitResource

                        val view2 = ViewBindings.findChildViewById(view, v4)
                        if (view2 == null) {
                            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(v4)))
                        } else {
                            val button1 = view2 as CyveviaButton
                            val v5 = R.id.toastView

                            val textView3 = ViewBindings.findChildViewById(view, v5)
                            if (textView3 == null) {
                                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(v5)))
                            } else {
                                // The argument order must match the binding constructor: root,
                                // picker button, progress bar, progress text, name field, submit
                                // button, then toast text.
                                return FragmentResourcePickerBinding(
                                    layout,
                                    button,
                                    progressBar1,
                                    textView1,
                                    textView2,
                                    button1,
                                    (textView3 as TextView)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
