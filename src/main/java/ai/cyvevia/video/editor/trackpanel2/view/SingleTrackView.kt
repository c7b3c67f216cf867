/*
 * Draws one track: the optional layer controller renders its layers and beat markers, then a
 * translucent white fill is painted from the horizontal center toward the right, as wide as the
 * view model's offset. refresh() updates the controller's layer before invalidate() requests the
 * redraw that runs onDraw.
 */
package ai.cyvevia.video.editor.trackpanel2.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.cyvevia.convert.ColorResolver
import app.editor.dispatch.TrackDimens
import ai.cyvevia.video.editor.trackpanel2.viewmodel.SingleTrackPanelViewModel
import com.renbenix.cyvevia.uiwidget.R
import L0.TrackLayerController
import com.google.common.reflect.L

/**
 * A view that draws a single track.
 */
class SingleTrackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var drawers: TrackLayerController? = null
    /**
     * Must be assigned before the first draw, since onDraw reads its offset even when drawers is
     * null.
     */
    lateinit var viewModel: SingleTrackPanelViewModel
    private val overlayColor = ColorResolver.resolve(R.color.white_trans_50)
    private val paint = Paint(
        Paint.ANTI_ALIAS_FLAG
    ).apply { style = Paint.Style.FILL }

    fun refresh() {
        // With no controller attached, refresh only invalidates.
        drawers?.let { it.updateLayer(false) }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawers?.let {
            (it.layerDrawer as L).B(canvas)
            it.trackFrameLabelDrawer.drawBeatMarkers(canvas)
        }
        // Overlay starting at the horizontal center, as wide as the view model's offset
        val cx = measuredWidth / 2f
        paint.color = overlayColor
        // For example, with a width of 1000 and an offset of 120, the overlay covers x from 500 to
        // 620, inset vertically by verticalPadding inside trackHeight.
        canvas.drawRect(cx, TrackDimens.verticalPadding, cx + viewModel.offset,
                TrackDimens.trackHeight - TrackDimens.verticalPadding, paint)
    }
}
