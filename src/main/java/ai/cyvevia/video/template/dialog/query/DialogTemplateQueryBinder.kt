/*
 * Builds a DialogTemplateQueryBinding from an inflated dialog root by finding each required child
 * view by resource id and throwing as soon as one is absent. The object is itself a function from
 * View to binding, so it can be passed wherever such a factory is expected. A single mutable id
 * holds the lookup in progress, so missingId can name exactly the id that failed.
 */
package ai.cyvevia.video.template.dialog.query

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.DialogTemplateQueryBinding

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton

object DialogTemplateQueryBinder : (@ParameterName("rootView") View) -> DialogTemplateQueryBinding {

    override fun invoke(rootView: View): DialogTemplateQueryBinding {
        // Reassigned before every lookup so that its value at failure time is the id that was not
        // found.
        var id: Int
        val closeBt: ImageView = run {
            id = R.id.closeBt
            ViewBindings.findChildViewById<ImageView>(rootView, id) ?: missingId(rootView, id)
        }
        val editText: EditText = run {
            id = R.id.codeInput
            ViewBindings.findChildViewById<EditText>(rootView, id) ?: missingId(rootView, id)
        }
        // The cast is unchecked, so a root that is not a ConstraintLayout throws
        // ClassCastException. The same view fills both the root slot and the constraintLayout slot
        // of the binding, so padding set through binding.constraintLayout changes the dialog root
        // itself.
        val constraintLayout: ConstraintLayout = rootView as ConstraintLayout
        val linearLayout: LinearLayout = run {
            id = R.id.goToPlayground
            ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: missingId(rootView, id)
        }
        val cyveviaButton: CyveviaButton = run {
            id = R.id.importBt
            ViewBindings.findChildViewById<CyveviaButton>(rootView, id) ?: missingId(rootView, id)
        }
        val imageView: ImageView = run {
            id = R.id.pasteBt
            ViewBindings.findChildViewById<ImageView>(rootView, id) ?: missingId(rootView, id)
        }
        val textView: TextView = run {
            id = R.id.qrCode
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: missingId(rootView, id)
        }
        return DialogTemplateQueryBinding(
            constraintLayout,
            closeBt,
            editText,
            constraintLayout,
            linearLayout,
            cyveviaButton,
            imageView,
            textView
        )
    }

    /**
     * Returning Nothing lets this sit on the right of ?: while the lookup keeps its non-null view
     * type. The message uses the id's full resource name rather than the raw integer.
     */
    fun missingId(rootView: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(id)))
}
