/*
 * Builds a card that holds a horizontal toolbar for editing a timeline layer. From left to right
 * it holds two fixed-width buttons, a divider, a middle container with three equal cut buttons,
 * another divider, and two more fixed-width buttons. Every button is an image view that is
 * registered in viewsById and given a click listener. findCachedView reads that map first and
 * falls back to a hierarchy search. addMoveButtons can fill a container with a second layout of
 * two buttons between spacers. setToolsVisible runs short scale and alpha animations and keeps the
 * running one so a reversal can cancel it.
 */
package ai.cyvevia.video.editor.trackpanel.view

import app.cyvevia.action.BoundActionFunction
import app.editor.tracks.AnimatorEndCallbackListener
import app.editor.tracks.EditToolClickListener
import app.util2.addSpacer

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.trackpanel.timeline.LayerLengthEditType

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Size
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.ColorUtils

import com.google.android.material.card.MaterialCardView
import com.renbenix.cyvevia.util.extensions.ContextUtils

class LayerEditToolLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : MaterialCardView(context, attrs) {

    @JvmField internal val moveUpId: Int = R.id.layer_edit_tool_layout_move_up
    @JvmField internal val moveDownId: Int = R.id.layer_edit_tool_layout_move_down
    @JvmField internal val copyId: Int = R.id.layer_edit_tool_layout_copy
    @JvmField internal val cutHeadId: Int = R.id.layer_edit_tool_layout_cut_head
    @JvmField internal val cutOffId: Int = R.id.layer_edit_tool_layout_cut_off
    @JvmField internal val cutTailId: Int = R.id.layer_edit_tool_layout_cut_tail
    @JvmField internal val deleteId: Int = R.id.layer_edit_tool_layout_delete
    @JvmField internal val moveId: Int = R.id.layer_edit_tool_layout_move
    @JvmField internal val lengthenId: Int = R.id.layer_edit_tool_layout_lengthen

    internal val containerId: Int = R.id.layer_edit_tool_layout_container

    private val toolWidth: Int
    private val segmentWidth: Int

    private val viewsById = SparseArray<View>()

    @JvmField var onLayerToolClickListener: OnTrackEditToolClickListener? = null

    @JvmField internal var lengthEditType: LayerLengthEditType = LayerLengthEditType.CutOff

    /**
     * One listener instance is shared by every button created in init and addCutButtons. The two
     * buttons from addMoveButtons each get their own listener with a different second argument.
     */
    private val clickListener = EditToolClickListener(this, HORIZONTAL)

    /**
     * Holds the most recently started animation so setToolsVisible can cancel it. isHiding stays
     * true from a hide request until a later show resets it.
     */
    private var runningAnimation: AnimatorSet? = null
    private var isHiding = false

    /**
     * ObjectAnimator.ofFloat with a single value animates from the property's current value. An
     * interrupted animation therefore continues from wherever the view was left instead of
     * jumping. All three properties run together for 100 ms.
     */
    private fun animateTo(
        scaleXValue: Float,
        scaleYValue: Float,
        alphaValue: Float,
        func: BoundActionFunction?
    ) {
        val animationScaleX = ObjectAnimator.ofFloat(this, "scaleX", scaleXValue)
        val animationScaleY = ObjectAnimator.ofFloat(this, "scaleY", scaleYValue)
        val animationAlpha = ObjectAnimator.ofFloat(this, "alpha", alphaValue)
        val animationSet = AnimatorSet().apply {
            playTogether(animationScaleX, animationScaleY, animationAlpha)
            duration = 100
            start()
        }
        animationSet.addListener(AnimatorEndCallbackListener(func, 0))
        runningAnimation = animationSet
    }


    private companion object {
        /**
         * Adds a plain colored view of the given size to the layout, centered vertically. It
         * serves as a separator line between button groups.
         */
        private fun addDivider(layout: LinearLayout, size: Size, color: Int) {
            val view = View(layout.context)
            view.setBackgroundColor(color)
            val params = LinearLayout.LayoutParams(size.width, size.height)
            params.gravity = Gravity.CENTER_VERTICAL
            view.layoutParams = params
            layout.addView(view)
        }

        private const val HORIZONTAL = 0
    }


    init {
        val iconWidth = ContextUtils.dpToPx(49)

        // The middle container takes the screen width minus 18dp, four 49dp icons and 2dp for the
        // two 1dp dividers. For example, on a 1080 px screen at density 3 this is 1080 − 54 − 588
        // − 6 = 432, which gives a segmentWidth of 144.
        toolWidth =
            ContextUtils.getScreenSize(context).width - ContextUtils.dpToPx(18) - iconWidth * 4 - ContextUtils.dpToPx(2)
        segmentWidth = toolWidth / 3

        val layoutSize = Size(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        val layout = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(layoutSize.width, layoutSize.height)
            orientation = LinearLayout.HORIZONTAL
        }
        layout.addToolButton(iconWidth, R.drawable.icon_edit_clip_move_up, moveUpId, clickListener)
        layout.addToolButton(
            iconWidth,
            R.drawable.icon_edit_clip_move_down,
            moveDownId,
            clickListener
        )
        // Black with an alpha of 15 out of 255 produces a faint line.
        addDivider(
            layout,
            Size(
                ContextUtils.dpToPx(1),
                LinearLayout.LayoutParams.MATCH_PARENT
            ),
            ColorUtils.setAlphaComponent(Color.BLACK, 15)
        )


        // The container gets containerId but is not put into viewsById. findCachedView finds it
        // through findViewById on the first lookup and caches it from then on.
        val container = LinearLayout(layout.context).apply {
            id = containerId
            val containerSize = Size(toolWidth, LinearLayout.LayoutParams.MATCH_PARENT)
            layoutParams = LinearLayout.LayoutParams(containerSize.width, containerSize.height)
            orientation = LinearLayout.HORIZONTAL

            addCutButtons(this)
        }
        layout.addView(container)

        addDivider(
            layout,
            Size(
                ContextUtils.dpToPx(1),
                LinearLayout.LayoutParams.MATCH_PARENT
            ), ColorUtils.setAlphaComponent(Color.BLACK, 15)
        )

        layout.addToolButton(iconWidth, R.drawable.icon_edit_layer_copy, copyId, clickListener)

        layout.addToolButton(iconWidth, R.drawable.icon_edit_delete, deleteId, clickListener)

        // place our layout to card which contains it
        addView(layout)
    }

    /**
     * Each cut button is toolWidth / 3 wide. Integer division can leave up to 2 px of the
     * container unused.
     */
    internal fun addCutButtons(layout: LinearLayout) {

        layout.addToolButton(
            segmentWidth,
            R.drawable.icon_edit_clip_cut_head,
            cutHeadId,
            clickListener
        )

        layout.addToolButton(segmentWidth, R.drawable.icon_edit_cut, cutOffId, clickListener)
        layout.addToolButton(
            segmentWidth,
            R.drawable.icon_edit_clip_cut_tail,
            cutTailId,
            clickListener
        )
    }

    internal fun addMoveButtons(layout: LinearLayout) {
        // The width left over after two segment-wide buttons is split into three equal spacers.
        // With toolWidth 432 and segmentWidth 144: (432 − 288) / 3 = 48, and 3 × 48 + 2 × 144 =
        // 432.
        val spacerSize =
            Size((toolWidth - segmentWidth * 2) / 3, ViewGroup.LayoutParams.MATCH_PARENT)

        layout.addSpacer(spacerSize)
        layout.addToolButton(segmentWidth, R.drawable.icon_edit_layer_move_head, moveId, EditToolClickListener(this, 1))
        layout.addSpacer(spacerSize)
        layout.addToolButton(segmentWidth, R.drawable.icon_edit_layer_lengthen_head, lengthenId, EditToolClickListener(this, 2))
        layout.addSpacer(spacerSize)
    }

    /**
     * Registers the button in viewsById under its ID before adding it. This lets findCachedView
     * return it without searching the hierarchy. The width is as given and the height fills the
     * parent.
     */
    private fun LinearLayout.addToolButton(
        width: Int, resourceId: Int, id: Int, listener: OnClickListener
    ) {
        val imageView = AppCompatImageView(context).apply {
            viewsById.put(id, this)
            this.id = id
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(resourceId)
            setOnClickListener(listener)
        }
        addView(imageView, FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Returns the view from the cache, otherwise searches the hierarchy and caches a hit. Returns
     * null without caching anything when no view has the ID.
     */
    internal fun findCachedView(@IdRes id: Int): View? {
        var view = viewsById.get(id)

        if (view == null) {
            view = findViewById<View>(id) ?: return null
            viewsById.put(id, view)
        }

        return view
    }

    /**
     * Showing does nothing when the card is already visible and no hide is running, so repeated
     * show calls do not restart the animation. Listeners are removed before cancel because
     * cancelling an AnimatorSet still notifies end listeners, which would run the hide's end
     * callback. Hiding always starts a new shrink-to-0.8, fade-to-0.5 animation with that
     * callback.
     */
    fun setToolsVisible(isVisible: Boolean) {
        if (isVisible) {
            if (this.visibility != View.VISIBLE || (isHiding && runningAnimation?.isRunning == true)) {
                runningAnimation?.removeAllListeners()
                runningAnimation?.cancel()
                isHiding = false
                this.visibility = View.VISIBLE
                animateTo(1f, 1f, 1f, null)
            }
        } else {
            isHiding = true
            animateTo(0.8f, 0.8f, 0.5f, BoundActionFunction(this, 4))
        }
    }
}
