/*
 * Builds the view binding for the super-resolution picture screen by finding each required child
 * view by ID under the given root. The lookups run one at a time in a fixed order, each nested
 * inside the previous null check. The mutable id always holds the ID of the view being looked up.
 * If any lookup returns null, control drops out of the nesting to the final throw, which names
 * that ID. Only when all fifteen lookups succeed is FragmentSuperPicResolutionLayoutBinding built,
 * from the root plus thirteen of the found views.
 */
package ai.cyvevia.video.editor.superresolution

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentSuperPicResolutionLayoutBinding
import ai.cyvevia.video.editor.superresolution.view.SuperResolutionNumberView
import android.view.View

/**
 * As a stateless singleton implementing the function type, it can be passed directly wherever a
 * (View) -> FragmentSuperPicResolutionLayoutBinding is expected.
 */
object SuperPicResolutionBinder : (View) -> FragmentSuperPicResolutionLayoutBinding {
    /**
     * view must be the layout's root. findChildViewById searches the root's descendants, not the
     * root itself. The root is later cast to ConstraintLayout, so a root of any other type throws
     * ClassCastException after all lookups pass.
     */
    override fun invoke(view: View): FragmentSuperPicResolutionLayoutBinding {
        // id is reassigned just before each lookup. When a lookup fails, the throw at the end
        // therefore reports the ID that was missing, not the first one tried.
        var id = R.id.ImageContainer
        val ImageContainer =
            androidx.viewbinding.ViewBindings.findChildViewById<androidx.appcompat.widget.AppCompatImageView>(
                view,
                id
            )
        // Each null check gates the next lookup, so a missing early view stops the search before
        // any later ID is touched.
        if (ImageContainer != null) {
            id = R.id.backBt
            val backBt =
                androidx.viewbinding.ViewBindings.findChildViewById<com.renbenix.cyvevia.uiwidgetModule.CyveviaButton>(
                    view,
                    id
                )
            if (backBt != null) {
                id = R.id.compareBt
                // compareBt is a LinearLayout, not a button; TypeUiUpdateLambda sets its alpha to
                // show whether comparing is available.
                val compareBt =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.widget.LinearLayout>(
                        view,
                        id
                    )
                if (compareBt != null) {
                    id = R.id.debugResolution
                    // Required to be present, but not kept in the binding
                    val debugResolution =
                        androidx.viewbinding.ViewBindings.findChildViewById<android.widget.TextView>(
                            view,
                            id
                        )
                    // Deleting this TextView from the layout would make every bind throw, even
                    // though nothing can read it from the binding.
                    if (debugResolution != null) {
                        id = R.id.divider
                        // divider is typed as a plain View, so any widget carrying this ID passes
                        // the check.
                        val divider = androidx.viewbinding.ViewBindings.findChildViewById<View>(
                            view,
                            id
                        )
                        if (divider != null) {
                            id = R.id.fourTimesDesc
                            val fourTimesDesc =
                                androidx.viewbinding.ViewBindings.findChildViewById<android.widget.TextView>(
                                    view,
                                    id
                                )
                            if (fourTimesDesc != null) {
                                id = R.id.fourTimesLayout
                                // fourTimesLayout is the x4 option row whose background
                                // TypeUiUpdateLambda switches when the selection changes.
                                val fourTimesLayout =
                                    androidx.viewbinding.ViewBindings.findChildViewById<android.widget.LinearLayout>(
                                        view,
                                        id
                                    )
                                if (fourTimesLayout != null) {
                                    id = R.id.fourTimesTile
                                    val fourTimesTile =
                                        androidx.viewbinding.ViewBindings.findChildViewById<android.widget.TextView>(
                                            view,
                                            id
                                        )
                                    if (fourTimesTile != null) {
                                        id = R.id.operationLayout
                                        // Required to be present, but not kept in the binding
                                        val operationLayout =
                                            androidx.viewbinding.ViewBindings.findChildViewById<android.widget.LinearLayout>(
                                                view,
                                                id
                                            )
                                        // As with debugResolution, a layout without
                                        // operationLayout fails to bind even though the binding
                                        // never exposes it.
                                        if (operationLayout != null) {
                                            id = R.id.resolutionNumberView
                                            // resolutionNumberView is the one custom view class in
                                            // the binding, SuperResolutionNumberView from this
                                            // package's view subpackage.
                                            val resolutionNumberView =
                                                androidx.viewbinding.ViewBindings.findChildViewById<SuperResolutionNumberView>(
                                                    view,
                                                    id
                                                )
                                            if (resolutionNumberView != null) {
                                                id = R.id.saveBt
                                                // saveBt is the button that TypeUiUpdateLambda
                                                // enables only while an x2 or x4 type is selected.
                                                val saveBt =
                                                    androidx.viewbinding.ViewBindings.findChildViewById<com.renbenix.cyvevia.uiwidgetModule.CyveviaButton>(
                                                        view,
                                                        id
                                                    )
                                                if (saveBt != null) {
                                                    id = R.id.titleLayout
                                                    val titleLayout =
                                                        androidx.viewbinding.ViewBindings.findChildViewById<android.widget.RelativeLayout>(
                                                            view,
                                                            id
                                                        )
                                                    if (titleLayout != null) {
                                                        id = R.id.twoTimesDesc
                                                        val twoTimesDesc =
                                                            androidx.viewbinding.ViewBindings.findChildViewById<android.widget.TextView>(
                                                                view,
                                                                id
                                                            )
                                                        if (twoTimesDesc != null) {
                                                            id = R.id.twoTimesLayout
                                                            // twoTimesLayout is the x2 counterpart of
                                                            // fourTimesLayout, restyled by the same update code.
                                                            val twoTimesLayout =
                                                                androidx.viewbinding.ViewBindings.findChildViewById<android.widget.LinearLayout>(
                                                                    view,
                                                                    id
                                                                )
                                                            if (twoTimesLayout != null) {
                                                                id = R.id.twoTimesTitle
                                                                // The view found under R.id.twoTimesTitle is held as
                                                                // twoTimesTile and fills the binding's last
                                                                // constructor slot.
                                                                val twoTimesTile =
                                                                    androidx.viewbinding.ViewBindings.findChildViewById<android.widget.TextView>(
                                                                        view,
                                                                        id
                                                                    )
                                                                if (twoTimesTile != null) {
                                                                    // Arguments must follow the binding constructor's
                                                                    // parameter order exactly: the root first, then the
                                                                    // thirteen kept views. debugResolution and
                                                                    // operationLayout are not passed.
                                                                    return FragmentSuperPicResolutionLayoutBinding(
                                                                        (view as androidx.constraintlayout.widget.ConstraintLayout),
                                                                        ImageContainer,
                                                                        backBt,
                                                                        compareBt,
                                                                        divider,
                                                                        fourTimesDesc,
                                                                        fourTimesLayout,
                                                                        fourTimesTile,
                                                                        resolutionNumberView,
                                                                        saveBt,
                                                                        titleLayout,
                                                                        twoTimesDesc,
                                                                        twoTimesLayout,
                                                                        twoTimesTile
                                                                    )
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
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null. getResourceName turns the int ID
        // into its full package:type/entry name. For example, if divider is missing, id was last
        // set to R.id.divider, so the message ends with that entry's name.
        throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
}
