/*
 * Builds a DialogTemplateDetailBinding from the inflated dialog root by finding each child view by
 * id, and fails at once with the resource name when one is absent. It is a function object, so it
 * can be passed wherever a (View) -> binding factory is expected. The two barriers are only
 * checked for presence and are not handed to the binding.
 */
package ai.cyvevia.video.template.dialog.detail

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.DialogTemplateDetailBinding
import ai.cyvevia.video.template.dialog.detail.widget.ApplyButton
import ai.cyvevia.video.template.dialog.detail.widget.CoverGradientMask
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.renbenix.cyvevia.uiwidgetModule.MarqueeTextView
import com.renbenix.cyvevia.uiwidgetModule.player.CyveviaPlayerView

/**
 * Stateless singleton that implements the function type, so each call is independent.
 */
object TemplateDetailBinder : (View) -> DialogTemplateDetailBinding {
    override fun invoke(view: View): DialogTemplateDetailBinding {
        // The barriers are not part of the binding but must be present in the layout
        view.required<Barrier>(R.id.barrier)
        view.required<Barrier>(R.id.btn_barrier)
        // Arguments are positional and must follow the binding constructor's parameter order; the
        // cast throws ClassCastException if the root is not a ConstraintLayout.
        return DialogTemplateDetailBinding(
            view as ConstraintLayout,
            view.required<ImageView>(R.id.btn_save),
            view.required<ImageView>(R.id.closeBt),
            view.required<View>(R.id.cover_background),
            view.required<CoverGradientMask>(R.id.cover_mask),
            view.required<AppCompatImageView>(R.id.icon_play),
            view.required<CyveviaPlayerView>(R.id.player_view),
            view.required<ImageView>(R.id.projectCover),
            view.required<MarqueeTextView>(R.id.projectNameAndAuthor),
            view.required<TextView>(R.id.projectParameter),
            view.required<TextView>(R.id.title),
            view.required<LinearLayout>(R.id.title_container),
            view.required<TextView>(R.id.tv_apply),
            view.required<ApplyButton>(R.id.useNowBtn),
        )
    }

    /**
     * Searches this view's children for the id and throws NullPointerException carrying the
     * resource name of the missing id instead of returning null.
     */
    private fun <T : View> View.required(@IdRes id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
}
