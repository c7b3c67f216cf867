/*
 * Binds the share screen's layout by finding each required child view under the given root and
 * building a FragmentShareBinding from them. Lookups run in a fixed order and stop at the first
 * child that is not found. At that point the id of that child is turned into its resource name and
 * reported in a NullPointerException.
 */
package app.share.ui

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentShareBinding
import ai.cyvevia.video.vip.view.ExportSuccessHintView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton
import com.renbenix.cyvevia.uiwidgetModule.player.CyveviaPlayerView
import kotlin.jvm.functions.Function1

object ShareBindingFunction: Function1<View, FragmentShareBinding> {
    override fun invoke(p1: View): FragmentShareBinding {
        // id is reassigned before every lookup, so when the chain falls through it still holds the
        // id of the first missing view, which is the one the error message names.
        var id = R.id.backBt
        // findChildViewById searches the root's descendants by id and returns null when none
        // matches, which is what each nested check tests for.
        val backBt = ViewBindings.findChildViewById<CyveviaButton?>(p1, id)
        if (backBt != null) {
            id = R.id.exportSuccessHintView
            val exportSuccessHintView = ViewBindings.findChildViewById<ExportSuccessHintView?>(p1, id)
            if (exportSuccessHintView != null) {
                id = R.id.homeBt
                val homeBt = ViewBindings.findChildViewById<CyveviaButton?>(p1, id)
                if (homeBt != null) {
                    id = R.id.imageContainer
                    val imageContainer = ViewBindings.findChildViewById<AppCompatImageView?>(p1, id)
                    if (imageContainer != null) {
                        id = R.id.iv
                        val iv = ViewBindings.findChildViewById<AppCompatImageView?>(p1, id)
                        if (iv != null) {
                            id = R.id.shareBt
                            val shareBt = ViewBindings.findChildViewById<CyveviaButton?>(p1, id)
                            if (shareBt != null) {
                                id = R.id.titleLayout
                                val titleLayout = ViewBindings.findChildViewById<FrameLayout?>(p1, id)
                                if (titleLayout != null) {
                                    id = R.id.toHomeBt
                                    val toHomeBt = ViewBindings.findChildViewById<CyveviaButton?>(p1, id)
                                    if (toHomeBt != null) {
                                        id = R.id.tvHint
                                        val tvHint = ViewBindings.findChildViewById<TextView?>(p1, id)
                                        if (tvHint != null) {
                                            id = R.id.videoView
                                            val videoView = ViewBindings.findChildViewById<CyveviaPlayerView?>(p1, id)
                                            // The root view itself is cast to ConstraintLayout, so
                                            // a root of another type throws ClassCastException
                                            // even when every child was found.
                                            if (videoView != null) {
                                                return FragmentShareBinding(p1 as ConstraintLayout, backBt, exportSuccessHintView, homeBt, imageContainer, shareBt, titleLayout, toHomeBt, videoView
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
        // Reached only when a lookup returned null, since the success path returns from inside the
        // innermost check.
        val missingId = p1.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
}
