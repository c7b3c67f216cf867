/*
 * Draws a fixed-size square button that shows a short rounded bar beside an icon, with the
 * direction attribute mirroring the layout. The init block reads the icon and direction from XML
 * and lays out both rectangles once, as a horizontally centred group. onDraw only paints those
 * stored rectangles. setImageTintList colours the bar through tintPaint and decides whether the
 * icon is tinted. It does nothing until init has finished.
 */
package ai.cyvevia.video.editor.remap.view

import ai.cyvevia.video.R
import app.cyvevia.action.ColorPalette
import app.transform3.SizeProperty
import com.renbenix.cyvevia.util.extensions.ContextUtils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat

class KeyFrameMoveButton @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatImageView(context, attr, defStyle) {

    /**
     * Holds the bar's rectangle, not the icon's; onDraw paints it with tintPaint.
     */
    private val arrowBounds = RectF()
    /**
     * Side length in pixels for both width and height; all layout below is placed inside this
     * square.
     */
    private val buttonSize = ContextUtils.dpToPx(ITEM_WIDTH)
    private val tintPaint = Paint()
    private var iconDrawable: Drawable? = null
    private var initialised = false

    init {
        val iconDrawableBounds = Rect()
        val iconSize =
            SizeProperty(
                ContextUtils.dpToPx(ARROW_WIDTH),
                ContextUtils.dpToPx(ARROW_HEIGHT)
            )
        val lineSize =
            SizeProperty(
                ContextUtils.dpToPx(LINE_WIDTH),
                ContextUtils.dpToPx(LINE_HEIGHT)
            )
        val itemSpacing = ContextUtils.dpToPx(1)

        val typedArray = context.obtainStyledAttributes(attr, R.styleable.KeyFrameMoveButton)
        // With no iconDrawable attribute the id is 0, iconDrawable stays null, and this view draws
        // no icon of its own.
        val iconResourceId = typedArray.getResourceId(R.styleable.KeyFrameMoveButton_iconDrawable, 0)
        if (iconResourceId != 0) {
            iconDrawable = ResourcesCompat.getDrawable(context.resources, iconResourceId, null)
        }
        // Direction 0 puts the bar on the left and the icon to its right; any other value mirrors
        // the layout about the centre.
        val buttonDirection = typedArray.getInt(R.styleable.KeyFrameMoveButton_direction, 0)
        val buttonLineBounds =
            when (buttonDirection) {
                0 -> {
                    // At one pixel per dp, (40 - 17 - 2 - 1) / 2 = 10, so the bar spans x 10..12
                    // and y (40 - 10) / 2 = 15..25, which centres the 20-wide group; integer
                    // division can shift it by a pixel.
                    val lineDrawBoundsLeft =
                        (buttonSize - iconSize.width() - lineSize.width() - itemSpacing) / 2
                    val lineDrawBoundsTop = (buttonSize - lineSize.height()) / 2
                    Rect(
                        lineDrawBoundsLeft, lineDrawBoundsTop,
                        lineDrawBoundsLeft + lineSize.width(),
                        lineDrawBoundsTop + lineSize.height()
                    )
                }
                else -> {
                    val lineDrawBoundsLeft =
                        (buttonSize - iconSize.width() - lineSize.width() - itemSpacing) / 2
                    // Measures the same margin from the right edge: 40 - 10 = 30, so the bar spans
                    // 28..30.
                    val lineDrawBoundsLeftReverse = buttonSize - lineDrawBoundsLeft
                    val lineDrawBoundsTop = (buttonSize - lineSize.height()) / 2
                    Rect(
                        lineDrawBoundsLeftReverse - lineSize.width(), lineDrawBoundsTop,
                        lineDrawBoundsLeftReverse, lineDrawBoundsTop + lineSize.height()
                    )
                }
            }
        arrowBounds.set(buttonLineBounds)

        val iconDrawLeftBound =
            when (buttonDirection) {
                // The icon sits one gap past the bar toward the centre: it starts at 12 + 1 = 13
                // for direction 0, and otherwise ends at 28 - 1 = 27.
                0 -> buttonLineBounds.right + itemSpacing
                else -> buttonLineBounds.left - itemSpacing
            }
        iconDrawableBounds.set(
            when (buttonDirection) {
                0 -> {
                    // Centred on its own height, (40 - 16) / 2 = 12, so in the direction 0 example
                    // the icon spans y 12..28 and x 13..30.
                    val iconDrawTopBounds = (buttonSize - iconSize.height()) / 2
                    Rect(
                        iconDrawLeftBound, iconDrawTopBounds,
                        iconDrawLeftBound + iconSize.width(),
                        iconDrawTopBounds + iconSize.height()
                    )
                }
                else -> {
                    val iconDrawTopBounds = (buttonSize - iconSize.height()) / 2
                    Rect(
                        iconDrawLeftBound - iconSize.width(),
                        iconDrawTopBounds, iconDrawLeftBound,
                        iconDrawTopBounds + iconSize.height()
                    )
                }
            }
        )
        // Bounds are set only here; onMeasure never changes the view size, so nothing recomputes
        // them.
        iconDrawable?.bounds = iconDrawableBounds
        typedArray.recycle()
        // Any tint call made during construction was skipped by the guard, so the current tint is
        // applied again to colour the bar; with no tint, tintPaint keeps its default colour.
        initialised = true
        imageTintList?.let { setImageTintList(it) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Drawn after the superclass, so the icon and bar sit on top of any image the ImageView
        // holds; the bar gets 1dp corners.
        iconDrawable?.draw(canvas)
        canvas.drawRoundRect(
            arrowBounds, ContextUtils.dpToPxFloat(1),
            ContextUtils.dpToPxFloat(1), tintPaint
        )
    }

    /**
     * Ignores the parent's measure specs and sizes itself from buttonSize alone.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = MeasureSpec.EXACTLY

        val widthSize = MeasureSpec.makeMeasureSpec(buttonSize, mode)
        val heightSize = MeasureSpec.makeMeasureSpec(buttonSize, mode)
        setMeasuredDimension(widthSize, heightSize)
    }

    override fun setImageTintList(tint: ColorStateList?) {
        super.setImageTintList(tint)
        if (!initialised) return
        // Only the tint's default colour reaches the bar, so state-specific colours are never used
        // for it; a null tint falls back to the palette's near-black.
        val color = tint?.defaultColor ?: ColorPalette.getColor(ColorPalette.NEAR_BLACK)
        tintPaint.color = color

        // While enabled the icon keeps its own colours; only when disabled does it take the tint
        // list.
        if (isEnabled) {
            iconDrawable?.setTintList(null)
        } else {
            iconDrawable?.setTintList(tint)
        }
    }

    companion object {
        private const val ARROW_HEIGHT = 16
        private const val ARROW_WIDTH = 17
        private const val ITEM_WIDTH = 40
        private const val LINE_HEIGHT = 10
        private const val LINE_WIDTH = 2
    }
}
