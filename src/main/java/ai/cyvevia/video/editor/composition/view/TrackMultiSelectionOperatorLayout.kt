/*
 * Builds a horizontal action bar with a square 48dp image button at the start and a bold text
 * button filling the rest of the row, separated by a 10dp spacer and both drawn on 16dp-rounded
 * fills. Clicks go to the single listener: the image button calls onCancel and the text button
 * calls onConfirm, and with no listener set they do nothing. The text button's label follows
 * createButtonText, and its width is fixed from the screen width when the view is built.
 */
package ai.cyvevia.video.editor.composition.view

import ai.cyvevia.video.R
import app.cyvevia.action.ColorPalette
import app.cyvevia.convert.ColorResolver
import app.util2.addSpacer
import clicks.setThrottledClickListener
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.uiwidget.R as UiWidgetR
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Size
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView

/**
 * TrackMultiSelectionOperatorLayout is a custom LinearLayout that represents the operator layout
 * for track multi-selection. It contains a cancel button and a create/confirm button.
 *
 */
class TrackMultiSelectionOperatorLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val cancelButton: AppCompatImageButton
    private val createButton: AppCompatTextView

    var listener: OnTrackMultiSelectinContract? = null
    /**
     * The empty initial value is stored without running the setter, so only a later assignment
     * updates the text view.
     */
    var createButtonText: String = ""
        set(value) {
            field = value
            createButton.text = value
        }

    init {
        orientation = HORIZONTAL
        val sideMargin = ContextUtils.dpToPx(16)
        cancelButton = AppCompatImageButton(context).also {
            it.setImageResource(R.drawable.icon_sptr_params_input_cancel)
            it.background = GradientDrawable().also { background ->
                background.setColor(ColorResolver.resolveColor(UiWidgetR.color.fills_fill_secondary))
                background.cornerRadius = ContextUtils.dpToPxFloat(16)
            }
            it.setThrottledClickListener(600.toLong()) {
                listener?.onCancel()
            }
        }
        val lpCancelButton =
            LayoutParams(ContextUtils.dpToPx(48), ContextUtils.dpToPx(48)).also {
                it.marginStart = sideMargin
            }
        addView(cancelButton, lpCancelButton)

        // This 10dp must stay equal to the 10dp subtracted in createButtonWidth, or the row no
        // longer fits the screen width.
        val spaceView = Size(ContextUtils.dpToPx(10), ViewGroup.LayoutParams.MATCH_PARENT)
        addSpacer(spaceView)

        // Takes the screen width and subtracts the 48dp cancel button, both 16dp side margins and
        // the 10dp spacer, 90dp in all; at 3 px per dp on a 1080 px screen that gives 1080 − 144 −
        // 96 − 30 = 810 px.
        val createButtonWidth =
            ContextUtils.getScreenSize(context).width - ContextUtils.dpToPx(48) - sideMargin * 2 - ContextUtils.dpToPx(
                10
            )
        createButton = AppCompatTextView(context).also {
            it.text = createButtonText
            it.textSize = 14.0f
            it.gravity = Gravity.CENTER
            it.setTypeface(null, Typeface.BOLD)
            it.background = GradientDrawable().also { background ->
                background.cornerRadius = ContextUtils.dpToPxFloat(16)
                background.setColor(ColorPalette.instance.getSurfaceGray())
            }
            it.setThrottledClickListener(600.toLong()) {
                listener?.onConfirm()
            }
        }
        val lpCreateButton =
            LayoutParams(createButtonWidth, ContextUtils.dpToPx(48)).also {
                it.marginEnd = sideMargin
            }
        addView(createButton, lpCreateButton)
    }

    interface OnTrackMultiSelectinContract {
        fun onConfirm()

        fun onCancel()
    }
}
