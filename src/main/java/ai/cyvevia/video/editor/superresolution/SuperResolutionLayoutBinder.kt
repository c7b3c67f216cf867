/*
 * Builds the super-resolution screen's view binding from an inflated root view by looking up each
 * required child by id. Lookups run in a fixed order, and the first missing view stops the search.
 * The search then throws an exception that names that view's resource. When every view is found,
 * they are passed, with the root cast to ConstraintLayout, to the binding's constructor.
 */
package ai.cyvevia.video.editor.superresolution

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentSuperVideoResolutionLayoutBinding
import ai.cyvevia.video.output.OutputLoadingView
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton

/**
 * The object is a function from View to binding, so it can be passed wherever such a factory is
 * expected, and it holds no state between calls.
 */
internal object SuperResolutionLayoutBinder : (View) -> FragmentSuperVideoResolutionLayoutBinding {
    override fun invoke(rawView: View): FragmentSuperVideoResolutionLayoutBinding {
        // Holds the id of the view being looked up, reported if it is missing
        var id = R.id.backBt
        // Each failed lookup does return@bind, which leaves the block with id still set to the
        // view that was not found. Execution then drops through to the throw. Only a complete set
        // of views reaches the return inside the block.
        run bind@{
            val backBt = ViewBindings.findChildViewById<CyveviaButton>(rawView, id) ?: return@bind
            id = R.id.compareBt
            val compareBt = ViewBindings.findChildViewById<LinearLayout>(rawView, id) ?: return@bind
            id = R.id.divider
            val divider = ViewBindings.findChildViewById<View>(rawView, id) ?: return@bind
            id = R.id.fourTimesDesc
            val fourTimesDesc = ViewBindings.findChildViewById<TextView>(rawView, id) ?: return@bind
            id = R.id.fourTimesLayout
            val fourTimesLayout = ViewBindings.findChildViewById<LinearLayout>(rawView, id) ?: return@bind
            id = R.id.fourTimesTile
            val fourTimesTile = ViewBindings.findChildViewById<TextView>(rawView, id) ?: return@bind
            id = R.id.operationGroup
            val operationGroup = ViewBindings.findChildViewById<Group>(rawView, id) ?: return@bind
            id = R.id.operationLayout
            // operationLayout is checked for presence but is not passed to the binding. A layout
            // without it still fails here.
            ViewBindings.findChildViewById<LinearLayout>(rawView, id) ?: return@bind
            id = R.id.outputLoadingView
            val outputLoadingView = ViewBindings.findChildViewById<OutputLoadingView>(rawView, id) ?: return@bind
            id = R.id.playerContainer
            val playerContainer = ViewBindings.findChildViewById<FrameLayout>(rawView, id) ?: return@bind
            id = R.id.renderBt
            val renderBt = ViewBindings.findChildViewById<CyveviaButton>(rawView, id) ?: return@bind
            id = R.id.saveBt
            val saveBt = ViewBindings.findChildViewById<CyveviaButton>(rawView, id) ?: return@bind
            id = R.id.singleFramePreviewBt
            val singleFramePreviewBt = ViewBindings.findChildViewById<TextView>(rawView, id) ?: return@bind
            id = R.id.title
            val title = ViewBindings.findChildViewById<TextView>(rawView, id) ?: return@bind
            id = R.id.titleLayout
            val titleLayout = ViewBindings.findChildViewById<FrameLayout>(rawView, id) ?: return@bind
            id = R.id.twoTimesDesc
            val twoTimesDesc = ViewBindings.findChildViewById<TextView>(rawView, id) ?: return@bind
            id = R.id.twoTimesLayout
            val twoTimesLayout = ViewBindings.findChildViewById<LinearLayout>(rawView, id) ?: return@bind
            id = R.id.twoTimesTitle
            val twoTimesTitle = ViewBindings.findChildViewById<TextView>(rawView, id) ?: return@bind
            // The arguments follow the constructor's parameter order, so reordering them would put
            // views in the wrong fields. The cast throws ClassCastException if the root is not a
            // ConstraintLayout.
            return FragmentSuperVideoResolutionLayoutBinding(
                rawView as ConstraintLayout,
                backBt,
                compareBt,
                divider,
                fourTimesDesc,
                fourTimesLayout,
                fourTimesTile,
                operationGroup,
                outputLoadingView,
                playerContainer,
                renderBt,
                saveBt,
                singleFramePreviewBt,
                title,
                titleLayout,
                twoTimesDesc,
                twoTimesLayout,
                twoTimesTitle
            )
        }
        // If, for example, the lookup for R.id.saveBt fails, id still holds that value, so the
        // message names the saveBt resource.
        val resourceName = rawView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
