/*
 * Builds, entirely in code, a rounded dark card that reports a used free export. It holds a check
 * icon at the start, a single-line message in the middle, a thin divider, and on the end a large
 * "-1" with a small remaining-count caption beneath it. All children sit in one ConstraintLayout
 * that fills the card. They place themselves against each other through the ids set on them, so
 * those ids must stay unique within this layout. Nothing is rebuilt after construction, so the
 * card only ever shows what init set.
 */
package ai.cyvevia.video.vip.view

import app.cyvevia.action.ColorPalette
import app.cyvevia.convert.ColorResolver
import convert.getColorRes

import ai.cyvevia.video.R

import com.renbenix.cyvevia.uiwidget.R as UiR
import com.renbenix.cyvevia.uiwidgetModule.CyveviaImageView
import com.renbenix.cyvevia.util.extensions.FontType
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

class ExportSuccessHintView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Read only while init formats the small caption, and at that point it still holds 0;
     * assigning it later leaves the caption text as it was.
     */
    var currentFreeCount: Int = 0

    init {
        val iconSize = 24.dpToPx()
        // The padding is start-only, so the icon is inset 12dp from the card's start edge while
        // the "-1" column touches the end edge.
        val padding = 12.dpToPx()

        val layout = ConstraintLayout(context).apply {
            setPaddingRelative(padding, 0, 0, 0)

            val imageSize = Size(iconSize, iconSize)
            addView(CyveviaImageView(context).apply {
                id = R.id.export_success_image
                setImageResource(R.drawable.icon_export_success_symbol)
                layoutParams = ConstraintLayout.LayoutParams(imageSize.width, imageSize.height).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
            })

            addView(AppCompatTextView(context).apply {
                id = R.id.export_success_hint_text2
                textSize = 20f
                setTextColor(ColorPalette.getPlainWhite())
                text = "-1"
                gravity = Gravity.CENTER
                ColorResolver.applyFont(this, FontType.Montserrat_Bold)
                // The fixed 76dp width gives the right-hand column a set size; the caption and the
                // divider are constrained to this view, so both follow its width and position.
                layoutParams = ConstraintLayout.LayoutParams(
                    76.dpToPx(), ConstraintLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = 4.dpToPx()
                }
            })

            addView(AppCompatTextView(context).apply {
                id = R.id.export_success_hint_text3
                textSize = 9f
                setTextColor(ColorPalette.colorFromHex("999999", 1f))
                text = R.string.str_current_free_export_count.getStringRes(context)
                    .format(currentFreeCount)
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    startToStart = R.id.export_success_hint_text2
                    topToBottom = R.id.export_success_hint_text2
                    endToEnd = R.id.export_success_hint_text2
                }
            })

            addView(View(context).apply {
                id = R.id.export_success_hint_divider
                setBackgroundColor(getColorRes(UiR.color.white_trans_10))
                // A width of 1dp and a height of 0, with top and bottom tied to the parent, make
                // the line span the full card height directly left of the "-1" column.
                layoutParams = ConstraintLayout.LayoutParams(1.dpToPx(), 0).apply {
                    endToStart = R.id.export_success_hint_text2
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    setMarginStart(12.dpToPx())
                }
            })

            // This view is added after the divider but constrained to it; ConstraintLayout
            // resolves constraints by id, so the order of the addView calls does not matter here.
            addView(AppCompatTextView(context).apply {
                id = R.id.export_success_hint_text1
                isSingleLine = true
                textSize = 14f
                setTextColor(ColorPalette.colorFromHex("FFFFFF", 1f))
                text = R.string.str_consumed_free_count.getStringRes(context)
                gravity = Gravity.CENTER_HORIZONTAL
                // A width of 0 with start and end constraints makes the message fill the space
                // between the icon and the divider, centred there.
                layoutParams = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                    startToEnd = R.id.export_success_image
                    endToStart = R.id.export_success_hint_divider
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
            })
        }

        // The translationZ elevation and the 24dp corner radius give the card its floating rounded
        // look, and the spot shadow takes the shadow colour resource.
        translationZ = 16.dpToPxFloat()
        radius = 24.dpToPxFloat()
        outlineSpotShadowColor = getColorRes(UiR.color.shadow_color)
        setCardBackgroundColor(ColorPalette.colorFromHex("1A1A1A", 1f))
        addView(
            layout,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
    }
}
