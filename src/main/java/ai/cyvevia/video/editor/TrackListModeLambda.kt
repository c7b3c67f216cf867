/*
 * Rebuilds the editor's track area for a track list mode. Normal animates the multi-select bar and
 * the single-select label back out. SingleSelect adds a hint label below the tracks, and every
 * other mode adds a multi-selection bar. Each added view is stored on its lazy holder, and that
 * holder blocks a second copy while the field stays set.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.composition.view.TrackMultiSelectionOperatorLayout
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.cyvevia.convert.ColorResolver
import app.util.CommonHelpers
import app.editor.support.ViewAnimatorListener
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ViewUtils

class TrackListModeLambda(private val fragment: EditorFragment) {
    suspend operator fun invoke(mode: TrackListMode) {
        // Any mode other than Normal and SingleSelect falls into showMultiSelect, including
        // MultiSelect itself.
        when (mode) {
            TrackListMode.Normal -> {
                showNormal()
            }

            TrackListMode.SingleSelect -> {
                showSingleSelect()
            }

            else -> {
                showMultiSelect(mode)
            }
        }
        // Runs for every mode after the panel views change, so the play controls always follow the
        // latest mode.
        updatePlayOperation(mode)
    }

    private fun showNormal() {
        fragment.binding.trackPanel.invalidate()
        // Reading the lazy value creates the holder even if no bar was ever shown.
        val keyframe = fragment.keyframeLazy.value
        keyframe.layout?.let {
            // Uses translationY values 0 and 56 dp over 250 ms, which is the reverse of the pair
            // used when the bar is shown, and 56 dp is also the bar's height.
            val animator = ViewUtils.animateTranslationY(it, 0f, ContextUtils.dpToPxFloat(56), 250L)
            animator.addListener(
                ViewAnimatorListener(
                    it,
                    1,
                    keyframe
                )
            )
            // Only the bar's animator is kept on its holder, and the label's animator below is not
            // stored.
            keyframe.animator = animator
        }

        val layer = fragment.layerLazy.value
        layer.labelView?.let {
            val animator = ViewUtils.animateTranslationY(it, 0f, ContextUtils.dpToPxFloat(56), 250L)
            animator.addListener(
                ViewAnimatorListener(
                    it,
                    0,
                    layer
                )
            )
        }
    }

    private fun showSingleSelect() {
        fragment.binding.trackPanel.invalidate()
        val layer = fragment.layerLazy.value
        val context = fragment.requireContext()
        // If the fragment reference is cleared, the method ends without adding a label.
        val fragmentHolder = layer.fragmentRef.get() ?: return
        // An existing label is already shown, so returning here stops a second one from being
        // added.
        if (layer.labelView != null) {
            return
        }
        val view = AppCompatTextView(context).also {
            it.textSize = 12f
            it.paint.isFakeBoldText = true
            it.text = ContextUtils.getStringRes(R.string.str_parent_binding_hint, context)
            it.gravity = Gravity.CENTER
            it.setTextColor(ColorResolver.resolve(com.renbenix.cyvevia.uiwidget.R.color.color_first_level))
            val background = GradientDrawable()
            background.apply {
                CommonHelpers.setCornerRadiusDp(10, this)
                setColor(ColorResolver.resolve(com.renbenix.cyvevia.uiwidget.R.color.fills_fill_secondary))
            }
            it.background = background
            it.setPaddingRelative(ContextUtils.dpToPx(16), 0, ContextUtils.dpToPx(16), 0)
        }
        ViewUtils.animateTranslationY(view, ContextUtils.dpToPxFloat(56), 0f, 250L)
        val container = fragmentHolder.binding.trackContainer
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ContextUtils.dpToPx(32)
        ).apply {
            // These constraints place the 32 dp label below tracks2 and against the parent's
            // bottom, left and right, which centers it horizontally.
            topToBottom = R.id.tracks2
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        }
        container.addView(view, params)
        // Storing the view makes the null check above skip later calls until labelView becomes
        // null again.
        layer.labelView = view
    }

    private fun showMultiSelect(mode: TrackListMode) {
        // Unlike the other two branches, this one resets the track panel state instead of only
        // invalidating it.
        fragment.binding.trackPanel.resetState()
        val keyframe = fragment.keyframeLazy.value
        val context = fragment.requireContext()
        val fragmentHolder = keyframe.fragmentRef.get() ?: return
        if (keyframe.layout != null) {
            return
        }
        val view = TrackMultiSelectionOperatorLayout(context).also {
            it.setBackgroundColor(Color.WHITE)
            val text =
                if (mode == TrackListMode.MultiSelect) {
                    ContextUtils.getStringRes(R.string.str_create_composition, context)
                } else {
                    ContextUtils.getStringRes(R.string.str_generate_preset, context)
                }
            it.createButtonText = text
            it.listener = keyframe
        }
        ViewUtils.animateTranslationY(view, ContextUtils.dpToPxFloat(56), 0f, 250L)
        val container = fragmentHolder.binding.trackContainer
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ContextUtils.dpToPx(56)
        ).apply {
            topToBottom = R.id.tracks2
            // Only a top constraint is set, so the full-width 56 dp bar sits 34 dp below tracks2.
            topMargin = ContextUtils.dpToPx(34)
        }
        container.addView(view, params)
        keyframe.layout = view
    }

    private fun updatePlayOperation(mode: TrackListMode) {
        fragment.binding.playOperationView.let { operator ->
            listOf(
                operator.backButtonId,
                operator.forwardButtonId,
                operator.resolutionButtonId,
                operator.compositionButtonId,
                operator.gridButtonId,
                operator.labelContainerId,
            ).forEach {
                // Ids with no entry in viewsById are skipped, and GONE also takes the buttons out
                // of the layout.
                operator.viewsById[it]?.visibility =
                    if (mode == TrackListMode.Normal) View.VISIBLE else View.GONE
            }
        }
    }
}
