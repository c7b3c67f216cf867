/*
 * Builds the playback control row in code. Undo, redo and resolution chain from the start edge,
 * play sits centred with previous and next frame after it, and grid and composition chain back
 * from a label area at the end edge. Each button is a fixed-width FrameLayout holding a centred
 * icon, and its click hands that icon to the matching OnPlayOperationClickListener callback.
 * viewsById maps each button id to its icon, plus the label's image, dot and container, so callers
 * can restyle them by id through findImageView and resolutionView.
 */
package ai.cyvevia.video.editor.main.view

import ai.cyvevia.video.R
import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import com.renbenix.cyvevia.uiwidgetModule.CyveviaImageView
import com.renbenix.cyvevia.util.extensions.ContextUtils

class PlayOperationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Resource ids given to the created views; viewsById is keyed by them.
     */
    val backButtonId = R.id.play_operation_back
    val forwardButtonId = R.id.play_operation_forward
    val resolutionButtonId = R.id.play_operation_resolution
    val playButtonId = R.id.play_operation_play
    val compositionButtonId = R.id.play_operation_composition
    val gridButtonId = R.id.play_operation_grid
    val labelId = R.id.play_operation_label
    val labelImageId = R.id.play_operation_label_image
    val labelContainerId = R.id.play_operation_label_container
    val nextFrameButtonId = R.id.play_operation_next_frame
    val prevFrameButtonId = R.id.play_operation_prev_frame

    val enabledAlpha = 1f
    val disabledAlpha = 0.38f

    /**
     * Each button is 30dp wide at full height, with a 24dp icon centred in it.
     */
    private val buttonWidth = ContextUtils.dpToPx(30)
    private val iconSize = ContextUtils.dpToPx(24)
    private val labelMargin = ContextUtils.dpToPx(6)

    /**
     * Maps each id to a view. For buttons this is the icon, not the FrameLayout that carries the
     * id; for the label it is the image, the dot view and the container itself.
     */
    val viewsById = SparseArray<View>()

    /**
     * Read at click time, so it can be set after construction; clicks do nothing while it is null.
     */
    var onPlayOperationClickListener: OnPlayOperationClickListener? = null

    /**
     * The FrameLayout gets the id and the constraints, while the map entry and the click argument
     * are the icon. layoutParamsApplier adds constraints to params that are 30dp wide and match
     * the parent's height.
     */
    private fun addButton(
        @IdRes id: Int,
        @DrawableRes iconId: Int,
        clickListener: View.OnClickListener,
        layoutParamsApplier: (ConstraintLayout.LayoutParams) -> Unit
    ) {
        val frameLayout = FrameLayout(context).apply {
            this.id = id
        }

        val iconView = CyveviaImageView(frameLayout.context).also {
            it.setImageResource(iconId)
            frameLayout.addView(it, FrameLayout.LayoutParams(iconSize, iconSize).also { params ->
                params.gravity = Gravity.CENTER
            })
            viewsById.put(id, it)
        }

        addView(frameLayout, ConstraintLayout.LayoutParams(buttonWidth, ConstraintLayout.LayoutParams.MATCH_PARENT).also {
            layoutParamsApplier.invoke(it)
        })

        // 点击整个按钮区域时回调图标视图
        frameLayout.setOnClickListener {
            clickListener.onClick(iconView)
        }
    }

    fun findImageView(@IdRes id: Int): CyveviaImageView {
        // Valid only for ids mapped to a CyveviaImageView. labelId, labelContainerId and unknown
        // ids all fail this cast.
        return viewsById[id] as CyveviaImageView
    }


    init {


        addButton(backButtonId, R.drawable.icon_editor_undo, {
            onPlayOperationClickListener?.onUndoClick()
        }, {
            // Undo, redo and resolution chain in that order from the start
            // edge.
            it.startToStart = PARENT_ID
            it.topToTop = PARENT_ID
            it.bottomToBottom = PARENT_ID
        })

        addButton(forwardButtonId, R.drawable.icon_editor_redo, {
            onPlayOperationClickListener?.onRedoClick()
        }, {
            it.startToEnd = backButtonId
            it.topToTop = PARENT_ID
            it.bottomToBottom = PARENT_ID
        })

        addButton(resolutionButtonId, R.drawable.icon_editor_preview_half, {
            onPlayOperationClickListener?.onResolutionClick(it)
        }, {
            it.startToEnd = forwardButtonId
            it.topToTop = PARENT_ID
            it.bottomToBottom = PARENT_ID
        })

        // Label UI
        val labelContainer = FrameLayout(context)
        CyveviaImageView(context).also {
            it.id = labelImageId
            viewsById.put(it.id, it)
            it.setImageResource(R.drawable.icon_edit_add_label)
            labelContainer.addView(it, FrameLayout.LayoutParams(ContextUtils.dpToPx(14), ContextUtils.dpToPx(18)).also { params ->
                params.gravity = Gravity.CENTER
            })
        }
        View(context).also {
            it.id = labelId
            viewsById.put(it.id, it)
            labelContainer.addView(it, FrameLayout.LayoutParams(ContextUtils.dpToPx(10), ContextUtils.dpToPx(10)).also { params ->
                params.gravity = Gravity.BOTTOM or Gravity.END
            })
        }
        labelContainer.id = labelContainerId
        // Unlike the buttons, the label callbacks receive the container. The long press returns
        // true, so it does not also fire a click.
        labelContainer.setOnClickListener {
            onPlayOperationClickListener?.onLabelClick(it)
        }
        labelContainer.setOnLongClickListener {
            onPlayOperationClickListener?.onLabelLongClick()
            true
        }
        viewsById.put(labelContainer.id, labelContainer)
        addView(labelContainer, ConstraintLayout.LayoutParams(ContextUtils.dpToPx(24), ContextUtils.dpToPx(24)).also { params ->
            params.endToEnd = PARENT_ID
            params.topToTop = PARENT_ID
            params.bottomToBottom = PARENT_ID
            params.marginEnd = ContextUtils.dpToPx(16)
        })

        // Grid sits just before the label container and composition just before grid, so these two
        // chain back from the end.
        addButton(gridButtonId,
            R.drawable.icon_editor_grid_normal, {
                onPlayOperationClickListener?.onGridClick()
            }, {
                it.endToStart = labelContainerId
                it.topToTop = PARENT_ID
                it.bottomToBottom = PARENT_ID
            })

        addButton(compositionButtonId, R.drawable.icon_editor_create_composition, {
            onPlayOperationClickListener?.onCompositionClick()
        }, {
            it.endToStart = gridButtonId
            it.topToTop = PARENT_ID
            it.bottomToBottom = PARENT_ID
        })

        // Play is centred by tying both its start and end to the parent; previous and next frame
        // chain after it on its end side.
        addButton(playButtonId,  R.drawable.icon_play_pause, {
            onPlayOperationClickListener?.onPlayClick()
        }, {
            it.startToStart = PARENT_ID
            it.endToEnd = PARENT_ID
            it.topToTop = PARENT_ID
            it.bottomToBottom = PARENT_ID
        })

        addButton(prevFrameButtonId, R.drawable.icon_edit_prev_frame,{
            onPlayOperationClickListener?.onPrevFrameClick()
        },{
            it.startToEnd = playButtonId
            it.topToTop = PARENT_ID
            it.bottomToBottom = PARENT_ID
        })

        addButton(nextFrameButtonId, R.drawable.icon_edit_next_frame,{
            onPlayOperationClickListener?.onNextFrameClick()
        },{
            it.startToEnd = prevFrameButtonId
            it.topToTop = PARENT_ID
            it.bottomToBottom = PARENT_ID
        })
    }

    /**
     * Returned as AppCompatImageView, which compiles only because CyveviaImageView is a subtype of
     * it.
     */
    val resolutionView: AppCompatImageView
        get() = findImageView(resolutionButtonId)

    /** The play button shows the pause icon while playing and the play icon otherwise. */
    fun setPlaying(playing: Boolean) {
        findImageView(playButtonId).setImageResource(if (playing) R.drawable.icon_play_on else R.drawable.icon_play_pause)
    }


}
