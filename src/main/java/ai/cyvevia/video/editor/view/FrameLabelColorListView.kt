/*
 * A horizontal RecyclerView that owns a FrameLabelColorAdapter and sets its layout and spacing. It
 * also holds six label colors read from resources. Click handling is set on this view and passed
 * to the adapter.
 */
package ai.cyvevia.video.editor.view

import ai.cyvevia.video.editor.trackpanel.panel.decoration.SimpleSpaceItemDecoration
import com.renbenix.cyvevia.model.domain.FrameLabelModel
import com.renbenix.cyvevia.uiwidget.R

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx

import colors.resolveColor

class FrameLabelColorListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    val colorAdapter = FrameLabelColorAdapter()

    /**
     * Six entries whose colors are read once, when the view is constructed, through resolveColor.
     */
    val models: Array<FrameLabelModel> = arrayOf(
        FrameLabelModel(
            color = resolveColor(R.color.frame_label_orange),
        ),
        FrameLabelModel(
            color = resolveColor(R.color.track_dynamic_resource_color),
        ),
        FrameLabelModel(
            color = resolveColor(R.color.track_effect_color),
        ),
        FrameLabelModel(
            color = resolveColor(R.color.track_text_color),
        ),
        FrameLabelModel(
            color = resolveColor(R.color.frame_label_green),
        ),
        FrameLabelModel(
            color = resolveColor(R.color.frame_label_red),
        ),
    )

    /**
     * Change animations are turned off so that rebinding a row does not cross-fade the swatch. The
     * cast assumes the default item animator, which is a SimpleItemAnimator.
     */
    init {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Gives SimpleSpaceItemDecoration a left value of 4dp and margins of 12dp on both
        // horizontal sides. How these are applied depends on that decoration.
        addItemDecoration(
            SimpleSpaceItemDecoration(
                left = 4.dpToPx(),
                margins = arrayOf(12.dpToPx(), 0, 12.dpToPx(), 0),
                orientation = SimpleSpaceItemDecoration.Orientation.HORIZONTAL
            )
        )

        adapter = colorAdapter
    }

    /**
     * The setter passes each value on to the adapter. Holders that already exist keep the callback
     * they were created with.
     */
    var onItemClick: ((Int, Int) -> Unit)? = null
        set(value) {
            field = value
            colorAdapter.onItemClick = value
        }
}
