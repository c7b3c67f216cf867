/*
 * Turns an already inflated cutout layout into a FragmentCutoutBinding by finding each required
 * child view by id and checking that it is non-null before trying the next. The checks are nested
 * in alphabetical order of id name and share one mutable id variable that holds the id being
 * searched for. The first failed check drops control out of every nested if to the tail, which
 * resolves that id to its resource name and throws. The binding is built only when all checks
 * pass, with the root cast to ConstraintLayout. As a (View) -> FragmentCutoutBinding object, it
 * can be passed wherever such a function is expected.
 */
package ai.cyvevia.video.editor.cutout

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentCutoutBinding
import ai.cyvevia.video.editor.cutout.view.BrushPanelInterceptionView
import ai.cyvevia.video.editor.cutout.view.CutoutGuideView
import ai.cyvevia.video.editor.cutout.view.CutoutProgressView
import ai.cyvevia.video.editor.cutout.view.CutoutTrackingView
import ai.cyvevia.video.editor.cutout.view.EditCutoutOperationView
import ai.cyvevia.video.editor.cutout.view.MattingMagnifierView

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.google.android.material.card.MaterialCardView
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton

/**
 * A stateless singleton with no fields, so one instance can serve any number of calls, and nothing
 * found in one call carries over into the next.
 */
internal object FragmentCutoutBinder : (View) -> FragmentCutoutBinding {
    /**
     * Expects the inflated root of the cutout layout. Each call repeats the whole sequence of tree
     * searches and returns a new binding object, so a caller that needs the binding more than once
     * should keep the result rather than build it again.
     */
    override fun invoke(rootView: View): FragmentCutoutBinding {
        // Holds the id of the view currently looked up, reported if it is missing
        var id = R.id.backwardFrame

        // findChildViewById searches only the descendants of rootView, not rootView itself. It
        // returns null when nothing matches, or when rootView is not a ViewGroup; in that case
        // this first lookup already fails and backwardFrame is the id named in the error.
        val backwardFrame = ViewBindings.findChildViewById<EditCutoutOperationView?>(rootView, id)

        // Each check nests inside the one before it and has no else branch. The first null
        // therefore ends the chain and control falls through every closing brace to the throw at
        // the end, and the lookups after it are never tried.
        if (backwardFrame != null) {

            // Assigning id before each lookup keeps the final error accurate. If an assignment
            // were moved after its findChildViewById call, a failure there would report the
            // previous view's name instead of the missing one.
            id = R.id.backwardTrack

            // The lookups run in alphabetical order of id name, and only the first missing id is
            // reported. Example: for a layout lacking both ivPen and seekbar, the chain stops at
            // ivPen because it sorts earlier, and seekbar is never searched for.
            val backwardTrack = ViewBindings.findChildViewById<EditCutoutOperationView?>(rootView, id)

            // backwardTrack has the same requested type, EditCutoutOperationView, as
            // backwardFrame, forwardFrame and forwardTrack. The search matches by id alone, so the
            // type argument does not tell these four apart.
            if (backwardTrack != null) {

                // From here on the same three steps repeat: set id, search, test for null. Adding
                // a required view means adding all three at the right depth and, if the binding
                // should hold it, a constructor argument in the matching position.
                id = R.id.closeBt

                // closeBt and confirmBt are both CyveviaButton, as are resetAllBt and
                // resetCurrentBt further down, so only their ids keep the four apart.
                val closeBt = ViewBindings.findChildViewById<CyveviaButton?>(rootView, id)

                // A null here means no descendant of rootView carries the closeBt id, and the
                // error will name closeBt.
                if (closeBt != null) {

                    id = R.id.confirmBt

                    // If more than one descendant carries the confirmBt id, the first match wins.
                    // The search walks rootView's children in order and searches each child
                    // depth-first through its own findViewById before moving to the next child.
                    val confirmBt = ViewBindings.findChildViewById<CyveviaButton?>(rootView, id)

                    // Inside this block backwardFrame, backwardTrack, closeBt and confirmBt are
                    // known to be non-null. Each deeper level adds one more such guarantee, and
                    // these guarantees let the non-null values be passed to the constructor at the
                    // end.
                    if (confirmBt != null) {

                        id = R.id.cutoutProgressView

                        // cutoutProgressView is requested as CutoutProgressView, the type it is
                        // held under from here on, so the layout entry with this id is expected to
                        // be of that class.
                        val cutoutProgressView = ViewBindings.findChildViewById<CutoutProgressView?>(rootView, id)

                        if (cutoutProgressView != null) {

                            id = R.id.cutoutTrackingView

                            // cutoutTrackingView is looked up the same way. Because id was
                            // reassigned just above, a missing tracking view is reported under its
                            // own name rather than as cutoutProgressView.
                            val cutoutTrackingView = ViewBindings.findChildViewById<CutoutTrackingView?>(rootView, id)

                            if (cutoutTrackingView != null) {

                                id = R.id.divider

                                // divider is requested as plain View, so a view of any class
                                // placed under this id satisfies the lookup; only its absence
                                // fails.
                                val divider = ViewBindings.findChildViewById<View?>(rootView, id)

                                if (divider != null) {

                                    id = R.id.eraserView

                                    // eraserView is a FrameLayout and eraserViewSelect a
                                    // LinearLayout. penView and penViewSelect further down follow
                                    // the same pairing of types.
                                    val eraserView = ViewBindings.findChildViewById<FrameLayout?>(rootView, id)

                                    if (eraserView != null) {

                                        id = R.id.eraserViewSelect

                                        // eraserViewSelect is checked right after eraserView
                                        // because the ids sort next to each other. The order of
                                        // the two matters only for which id an error names.
                                        val eraserViewSelect =
                                            ViewBindings.findChildViewById<LinearLayout?>(rootView, id)

                                        if (eraserViewSelect != null) {

                                            id = R.id.flMagnifier

                                            // flMagnifier, a FrameLayout, and magnifierView, a
                                            // MattingMagnifierView, are separate ids, and each
                                            // must be present on its own.
                                            val flMagnifier =
                                                ViewBindings.findChildViewById<FrameLayout?>(rootView, id)

                                            if (flMagnifier != null) {

                                                id = R.id.forwardFrame

                                                // forwardFrame has the same type as backwardFrame.
                                                // If the two ids were mixed up in these lookups, the
                                                // code would still compile and each variable would
                                                // hold the other's view.
                                                val forwardFrame =
                                                    ViewBindings.findChildViewById<EditCutoutOperationView?>(rootView, id)

                                                if (forwardFrame != null) {

                                                    id = R.id.forwardTrack

                                                    // forwardTrack is the last of the four
                                                    // EditCutoutOperationView lookups. All four must be
                                                    // found before guideView is searched for.
                                                    val forwardTrack =
                                                        ViewBindings.findChildViewById<EditCutoutOperationView?>(
                                                            rootView,
                                                            id
                                                        )

                                                    if (forwardTrack != null) {

                                                        id = R.id.guideView

                                                        // guideView is requested as CutoutGuideView. A
                                                        // failure here means every id that sorts before
                                                        // guideView was found.
                                                        val guideView =
                                                            ViewBindings.findChildViewById<CutoutGuideView?>(
                                                                rootView,
                                                                id
                                                            )

                                                        if (guideView != null) {

                                                            id = R.id.ivEraser

                                                            // The three AppCompatImageView lookups, ivEraser,
                                                            // ivPen and ivSalientMatting, each share a name stem
                                                            // with a TextView lookup further down: tvEraser,
                                                            // tvPen and tvSalientMatting.
                                                            val ivEraser =
                                                                ViewBindings.findChildViewById<AppCompatImageView?>(
                                                                    rootView,
                                                                    id
                                                                )

                                                            if (ivEraser != null) {

                                                                id = R.id.ivPen

                                                                // ivPen is searched for only after ivEraser was
                                                                // found. A layout missing both is reported as
                                                                // missing ivEraser.
                                                                val ivPen =
                                                                    ViewBindings.findChildViewById<AppCompatImageView?>(
                                                                        rootView,
                                                                        id
                                                                    )

                                                                if (ivPen != null) {

                                                                    id = R.id.ivSalientMatting

                                                                    // ivSalientMatting ends the image view group. Its
                                                                    // TextView partner, tvSalientMatting, is checked
                                                                    // near the end of the chain.
                                                                    val ivSalientMatting =
                                                                        ViewBindings.findChildViewById<AppCompatImageView?>(
                                                                            rootView,
                                                                            id
                                                                        )

                                                                    if (ivSalientMatting != null) {

                                                                        id = R.id.llBrushPanel

                                                                        // llBrushPanel is requested as
                                                                        // BrushPanelInterceptionView. The type argument sets
                                                                        // the static type of the local val that goes to the
                                                                        // constructor, whatever the id suggests.
                                                                        val llBrushPanel =
                                                                            ViewBindings.findChildViewById<BrushPanelInterceptionView?>(
                                                                                rootView,
                                                                                id
                                                                            )

                                                                        if (llBrushPanel != null) {

                                                                            // The assignment is split over two lines only by
                                                                            // formatting and works the same as the single-line
                                                                            // ones above.
                                                                            id =
                                                                                R.id.magnifierView

                                                                            // magnifierView is held as MattingMagnifierView,
                                                                            // apart from the flMagnifier FrameLayout found
                                                                            // earlier.
                                                                            val magnifierView =
                                                                                ViewBindings.findChildViewById<MattingMagnifierView?>(
                                                                                    rootView,
                                                                                    id
                                                                                )

                                                                            if (magnifierView != null) {

                                                                                id =
                                                                                    R.id.mainStructCutout

                                                                                // mainStructCutout is a LinearLayout. Like every
                                                                                // lookup here, it may sit at any depth under
                                                                                // rootView, because the search goes down through
                                                                                // nested groups.
                                                                                val mainStructCutout =
                                                                                    ViewBindings.findChildViewById<LinearLayout?>(
                                                                                        rootView,
                                                                                        id
                                                                                    )

                                                                                if (mainStructCutout != null) {

                                                                                    id =
                                                                                        R.id.penView

                                                                                    // penView mirrors eraserView: a FrameLayout that is
                                                                                    // searched for by id and must be present.
                                                                                    val penView =
                                                                                        ViewBindings.findChildViewById<FrameLayout?>(
                                                                                            rootView,
                                                                                            id
                                                                                        )

                                                                                    if (penView != null) {

                                                                                        id =
                                                                                            R.id.penViewSelect

                                                                                        // penViewSelect mirrors eraserViewSelect as a
                                                                                        // LinearLayout and follows penView in the sort
                                                                                        // order.
                                                                                        val penViewSelect =
                                                                                            ViewBindings.findChildViewById<LinearLayout?>(
                                                                                                rootView,
                                                                                                id
                                                                                            )

                                                                                        if (penViewSelect != null) {

                                                                                            id =
                                                                                                R.id.playerContainer

                                                                                            // playerContainer is a FrameLayout. This code only
                                                                                            // requires that it exists and does not touch its
                                                                                            // children.
                                                                                            val playerContainer =
                                                                                                ViewBindings.findChildViewById<FrameLayout?>(
                                                                                                    rootView,
                                                                                                    id
                                                                                                )

                                                                                            if (playerContainer != null) {

                                                                                                id =
                                                                                                    R.id.resetAllBt

                                                                                                // resetAllBt and resetCurrentBt sort next to each
                                                                                                // other and share CyveviaButton, so only the id
                                                                                                // separates them, as with closeBt and confirmBt.
                                                                                                val resetAllBt =
                                                                                                    ViewBindings.findChildViewById<CyveviaButton?>(
                                                                                                        rootView,
                                                                                                        id
                                                                                                    )

                                                                                                if (resetAllBt != null) {

                                                                                                    id =
                                                                                                        R.id.resetCurrentBt

                                                                                                    // resetCurrentBt is searched for only after
                                                                                                    // resetAllBt was found; if both are missing, the
                                                                                                    // error names resetAllBt.
                                                                                                    val resetCurrentBt =
                                                                                                        ViewBindings.findChildViewById<CyveviaButton?>(
                                                                                                            rootView,
                                                                                                            id
                                                                                                        )

                                                                                                    if (resetCurrentBt != null) {

                                                                                                        id =
                                                                                                            R.id.seekbar

                                                                                                        // seekbar is the platform SeekBar. tvSeekbarLabel,
                                                                                                        // which shares its name stem, is the very last
                                                                                                        // lookup in the chain.
                                                                                                        val seekbar =
                                                                                                            ViewBindings.findChildViewById<SeekBar?>(
                                                                                                                rootView,
                                                                                                                id
                                                                                                            )

                                                                                                        if (seekbar != null) {

                                                                                                            id =
                                                                                                                R.id.selfLayout

                                                                                                            // selfLayout is required like the others. If it is
                                                                                                            // missing, the error names selfLayout and none of
                                                                                                            // the later ids are searched.
                                                                                                            val selfLayout =
                                                                                                                ViewBindings.findChildViewById<LinearLayout?>(
                                                                                                                    rootView,
                                                                                                                    id
                                                                                                                )

                                                                                                            if (selfLayout != null) {

                                                                                                                id =
                                                                                                                    R.id.sizeValue

                                                                                                                // sizeValue is a TextView. With several TextView ids
                                                                                                                // in the chain, only the id makes this the sizeValue
                                                                                                                // lookup.
                                                                                                                val sizeValue =
                                                                                                                    ViewBindings.findChildViewById<TextView?>(
                                                                                                                        rootView,
                                                                                                                        id
                                                                                                                    )

                                                                                                                if (sizeValue != null) {

                                                                                                                    id =
                                                                                                                        R.id.title

                                                                                                                    // title must also exist. A layout without it stops
                                                                                                                    // the chain here, so trackLayout and everything
                                                                                                                    // after it go unchecked.
                                                                                                                    val title =
                                                                                                                        ViewBindings.findChildViewById<TextView?>(
                                                                                                                            rootView,
                                                                                                                            id
                                                                                                                        )

                                                                                                                    if (title != null) {

                                                                                                                        id =
                                                                                                                            R.id.trackLayout

                                                                                                                        // trackLayout, a LinearLayout, and trackParent, a
                                                                                                                        // MaterialCardView, are separate required ids
                                                                                                                        // checked one right after the other.
                                                                                                                        val trackLayout =
                                                                                                                            ViewBindings.findChildViewById<LinearLayout?>(
                                                                                                                                rootView,
                                                                                                                                id
                                                                                                                            )

                                                                                                                        if (trackLayout != null) {

                                                                                                                            id =
                                                                                                                                R.id.trackParent

                                                                                                                            // trackParent is requested as MaterialCardView. The
                                                                                                                            // search itself is the same id walk used for the
                                                                                                                            // framework views.
                                                                                                                            val trackParent =
                                                                                                                                ViewBindings.findChildViewById<MaterialCardView?>(
                                                                                                                                    rootView,
                                                                                                                                    id
                                                                                                                                )

                                                                                                                            if (trackParent != null) {

                                                                                                                                id =
                                                                                                                                    R.id.tvEraser

                                                                                                                                // tvEraser begins the four TextView lookups that
                                                                                                                                // close the chain.
                                                                                                                                val tvEraser =
                                                                                                                                    ViewBindings.findChildViewById<TextView?>(
                                                                                                                                        rootView,
                                                                                                                                        id
                                                                                                                                    )

                                                                                                                                if (tvEraser != null) {

                                                                                                                                    id =
                                                                                                                                        R.id.tvPen

                                                                                                                                    // tvPen is checked only after tvEraser was found.
                                                                                                                                    val tvPen =
                                                                                                                                        ViewBindings.findChildViewById<TextView?>(
                                                                                                                                            rootView,
                                                                                                                                            id
                                                                                                                                        )

                                                                                                                                    if (tvPen != null) {

                                                                                                                                        id =
                                                                                                                                            R.id.tvSalientMatting

                                                                                                                                        // tvSalientMatting is the TextView partner of
                                                                                                                                        // ivSalientMatting, which was checked much earlier.
                                                                                                                                        val tvSalientMatting =
                                                                                                                                            ViewBindings.findChildViewById<TextView?>(
                                                                                                                                                rootView,
                                                                                                                                                id
                                                                                                                                            )

                                                                                                                                        if (tvSalientMatting != null) {

                                                                                                                                            id =
                                                                                                                                                R.id.tvSeekbarLabel

                                                                                                                                            // tvSeekbarLabel is the last id. Once it is found,
                                                                                                                                            // id is not reassigned again.
                                                                                                                                            val tvSeekbarLabel =
                                                                                                                                                ViewBindings.findChildViewById<TextView?>(
                                                                                                                                                    rootView,
                                                                                                                                                    id
                                                                                                                                                )

                                                                                                                                            // This innermost check leads to the only return in
                                                                                                                                            // the method. Every view tested above is non-null
                                                                                                                                            // here, so the constructor receives no nulls.
                                                                                                                                            if (tvSeekbarLabel != null) {

                                                                                                                                                // Arguments are positional and must follow the
                                                                                                                                                // binding constructor's parameter order exactly.
                                                                                                                                                // Many neighbours share a type (TextView,
                                                                                                                                                // LinearLayout, FrameLayout, CyveviaButton,
                                                                                                                                                // EditCutoutOperationView), so a swap would still
                                                                                                                                                // compile and bind the wrong view. The root cast
                                                                                                                                                // throws ClassCastException, not the missing-view
                                                                                                                                                // error, if the layout's root is another ViewGroup.
                                                                                                                                                return FragmentCutoutBinding(
                                                                                                                                                    rootView as ConstraintLayout,
                                                                                                                                                    backwardFrame,
                                                                                                                                                    backwardTrack,
                                                                                                                                                    closeBt,
                                                                                                                                                    confirmBt,
                                                                                                                                                    cutoutProgressView,
                                                                                                                                                    cutoutTrackingView,
                                                                                                                                                    divider,
                                                                                                                                                    eraserView,
                                                                                                                                                    eraserViewSelect,
                                                                                                                                                    flMagnifier,
                                                                                                                                                    forwardFrame,
                                                                                                                                                    forwardTrack,
                                                                                                                                                    guideView,
                                                                                                                                                    ivEraser,
                                                                                                                                                    ivPen,
                                                                                                                                                    ivSalientMatting,
                                                                                                                                                    llBrushPanel,
                                                                                                                                                    magnifierView,
                                                                                                                                                    mainStructCutout,
                                                                                                                                                    penView,
                                                                                                                                                    penViewSelect,
                                                                                                                                                    playerContainer,
                                                                                                                                                    resetAllBt,
                                                                                                                                                    resetCurrentBt,
                                                                                                                                                    seekbar,
                                                                                                                                                    sizeValue,
                                                                                                                                                    trackLayout,
                                                                                                                                                    trackParent,
                                                                                                                                                    tvEraser,
                                                                                                                                                    tvPen,
                                                                                                                                                    tvSalientMatting,
                                                                                                                                                    tvSeekbarLabel,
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
                    }
                }
            }
        }
        // Reached only when some check failed, with id still holding the id of that view.
        // getResourceName returns the full package:type/entry name, for example one ending in
        // id/seekbar when the seekbar lookup failed.
        val name = rootView.resources.getResourceName(id)

        // The exception type is NullPointerException, so code that wants to handle a missing view
        // must catch that type. The message is "Missing required view with ID: " followed by the
        // name resolved above.
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }
}
