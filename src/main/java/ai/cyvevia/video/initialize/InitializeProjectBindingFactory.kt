/*
 * Builds the view binding for the project setup layout by looking up each required child view by
 * id, in a fixed order. The lookups share one id variable: each step sets it before searching, so
 * when a view is missing, the throw at the end still knows which one failed. Four views
 * (cartoon_sr, rsmb_title, scroll_view, title_tools) must exist but are not handed to the binding.
 * The outer view itself becomes the binding's root and must be a ConstraintLayout.
 */
package ai.cyvevia.video.initialize

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentInitializeProjectLayoutBinding
import ai.cyvevia.video.initialize.widget.ParamsPickerView
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

/**
 * Implementing the function type lets the object be passed wherever a (View) ->
 * FragmentInitializeProjectLayoutBinding factory is expected.
 */
object InitializeProjectBindingFactory : (View) -> FragmentInitializeProjectLayoutBinding {

    override fun invoke(view: View): FragmentInitializeProjectLayoutBinding {
        // Holds the id currently looked up so a missing view can be reported by name
        var id = R.id.backBt
        // A null lookup runs return@run, which leaves only this block and skips the constructor.
        // Control then falls through to the throw below, with id still holding the missing view's
        // id.
        run {
            val backBt = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.cartoon_entrance
            val cartoonEntrance = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.cartoon_free_tip
            val cartoonFreeTip = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.cartoon_sr
            // The view is only checked for presence. Its result is dropped because the binding
            // constructor takes no parameter for it.
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.clearBt
            val clearBt = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.customH
            val customH = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = R.id.customLayout
            val customLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.customW
            val customW = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = R.id.framePickerView
            val framePickerView = ViewBindings.findChildViewById<ParamsPickerView>(view, id) ?: return@run
            id = R.id.nameInput
            val nameInput = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = R.id.ratioRV
            val ratioRV = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@run
            id = R.id.resolutionText
            val resolutionText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            // This is a child whose id is named root. It is not the outer view, which is passed
            // separately as the first constructor argument.
            id = R.id.root
            val root = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.rsmb_entrance
            val rsmbEntrance = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.rsmb_free_tip
            val rsmbFreeTip = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.rsmb_title
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.scroll_view
            ViewBindings.findChildViewById<ScrollView>(view, id) ?: return@run
            id = R.id.sizePickerView
            val sizePickerView = ViewBindings.findChildViewById<ParamsPickerView>(view, id) ?: return@run
            id = R.id.submitBt
            val submitBt = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.title_tools
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tvInputHint
            val tvInputHint = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            // The arguments are positional and must match the constructor's parameter order. The
            // cast throws ClassCastException if the inflated root is not a ConstraintLayout.
            return FragmentInitializeProjectLayoutBinding(
                view as ConstraintLayout,
                backBt, cartoonEntrance, cartoonFreeTip, clearBt, customH,
                customLayout, customW, framePickerView, nameInput, ratioRV,
                resolutionText, root, rsmbEntrance, rsmbFreeTip, sizePickerView,
                submitBt, tvInputHint
            )
        }
        // This is reached only after a lookup failed. For example, a missing nameInput leaves id
        // at R.id.nameInput, so the message names that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
