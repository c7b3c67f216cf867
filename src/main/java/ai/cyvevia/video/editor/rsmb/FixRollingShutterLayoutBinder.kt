/*
 * Builds FragmentFixRollingShutterEffectLayoutBinding by finding each required child of a root
 * view, then passing the found views to the binding's constructor. Each lookup records its ID
 * before searching, so when a search comes back null the block exits and the recorded ID names the
 * missing view in the thrown exception.
 */
package ai.cyvevia.video.editor.rsmb

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentFixRollingShutterEffectLayoutBinding
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton

object FixRollingShutterLayoutBinder {

    /**
     * Returns only when all eleven lookups succeed, and otherwise throws NullPointerException for
     * the first missing ID. For example, if fixBtIcon is absent the message names fixBtIcon and
     * the later views are never searched.
     */
    fun bind(view: View): FragmentFixRollingShutterEffectLayoutBinding {
        // Views are looked up in order; the first one that is missing is reported.
        var missingId = R.id.backBt

        // return@lookup leaves only this block and falls through to the throw, with missingId
        // still holding the failed ID.
        run lookup@{
            missingId = R.id.backBt
            val backBt = ViewBindings.findChildViewById<CyveviaButton>(view, missingId) ?: return@lookup

            missingId = R.id.fixBt
            val fixBt = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@lookup

            missingId = R.id.fixBtIcon
            val fixBtIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@lookup

            missingId = R.id.fixBtText
            val fixBtText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@lookup

            missingId = R.id.operationGroup
            // operationGroup must exist but is not passed to the binding, and the same holds for
            // titleText.
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@lookup

            missingId = R.id.playerContainer
            val playerContainer = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@lookup

            missingId = R.id.saveBt
            val saveBt = ViewBindings.findChildViewById<CyveviaButton>(view, missingId) ?: return@lookup

            missingId = R.id.titleLayout
            val titleLayout = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@lookup

            missingId = R.id.titleText
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@lookup

            missingId = R.id.toNextFrameBt
            val toNextFrameBt = ViewBindings.findChildViewById<CyveviaButton>(view, missingId) ?: return@lookup

            missingId = R.id.toPreFrameBt
            val toPreFrameBt = ViewBindings.findChildViewById<CyveviaButton>(view, missingId) ?: return@lookup

            // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
            return FragmentFixRollingShutterEffectLayoutBinding(
                view as ConstraintLayout, backBt, fixBt, fixBtIcon, fixBtText,
                playerContainer, saveBt, titleLayout, toNextFrameBt, toPreFrameBt
            )
        }

        throw NullPointerException("Missing required view with ID: " +
                view.resources.getResourceName(missingId)
        )
    }
}
