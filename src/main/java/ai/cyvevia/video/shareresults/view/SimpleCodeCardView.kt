/*
 * Draws a dark rounded card behind inflated child views that show a simple code, its short link
 * and a QR code of that link. show fills the texts and image; taps on the code view go to
 * onSimpleCodeClickListener, which callers set directly or through setOnSimpleCodeClickListener.
 * Each dispatchDraw paints the card and an optional shadow first. When backgroundBitmap is set, it
 * then adds a faint image in a top square that fades into the card, and the children are drawn
 * last.
 */
package ai.cyvevia.video.shareresults.view

import qrcode.QrCodeEncoder
import app.cyvevia.convert.ColorResolver

import ai.cyvevia.video.databinding.LayoutSimpleCodeCardBinding

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.renbenix.cyvevia.uiwidget.R.color
import com.renbenix.cyvevia.util.extensions.FontType
import com.renbenix.cyvevia.util.extensions.ContextUtils.dp
import com.renbenix.cyvevia.util.extensions.ContextUtils.pxFloatValue as dpFloat

import kotlin.math.max

class SimpleCodeCardView : LinearLayout {

    private val primaryColor: String = "#1AD0FE18"
    private val secondaryColor: String = "#1A22C8FF"
    /**
     * Read on every draw; nothing here redraws when it or backgroundBitmap changes.
     */
    var noShadow = false
    var backgroundBitmap: Bitmap? = null
    var onSimpleCodeClickListener: (() -> Unit)? = null
    /**
     * As a property initializer this runs before the constructor body, so simpleCodeView exists
     * when the tap handler is attached.
     */
    private val binding: LayoutSimpleCodeCardBinding =
        LayoutSimpleCodeCardBinding.inflate(LayoutInflater.from(context), this)

    private val bgPaint by lazy {
        Paint()
    }
    private val bgPath by lazy {
        Path()
    }


    constructor(context: Context) : this(context, null, defaultValue)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, defaultValue)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // The listener is looked up at tap time, so it may be set or replaced later; a null
        // listener ignores the tap.
        binding.simpleCodeView.setOnClickListener {
            onSimpleCodeClickListener?.invoke()
        }
    }


    /**
     * Shows the share's simple code, its short link and the link's QR code (QrCodeEncoder; no QR
     * when the link is empty or cannot be encoded).
     */
    fun show(simpleCode: String, shortUrl: String) {
        binding.simpleCodeView.text = simpleCode
        binding.shortLinkView.text = shortUrl
        val size = 120.dp
        binding.qrCodeView.setImageBitmap(if (shortUrl.isEmpty()) null else QrCodeEncoder(shortUrl, size, size).encode())
    }

    /** Hands the shown simple code to [listener] on each tap. */
    fun setOnSimpleCodeClickListener(listener: (String) -> Unit) {
        // The text is read at tap time, so later show calls are seen; null text gives an empty
        // string.
        onSimpleCodeClickListener = { listener((binding.simpleCodeView as? TextView)?.text?.toString().orEmpty()) }
    }

    /**
     * Text size is in dip, so it ignores the user's font scale; the stroke is 1 pixel and the fill
     * is transparent, so only the outline and text show.
     */
    private fun createTagView(content: String): TextView {
        return TextView(context).apply {
            text = content
            setTextColor(
                ContextCompat.getColor(
                    context,
                    color.white_trans_70
                )
            )
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f)
            ColorResolver.applyFont(this, FontType.Montserrat_Regular)
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setStroke(1, Color.parseColor("#14FFFFFF"))
                cornerRadius = 4.dpFloat
                setColor(Color.TRANSPARENT)
            }
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            setPadding(5.dp, 3.dp, 5.dp, 3.dp)
        }

    }

    /**
     * Children are measured first, then the view takes both spec sizes whatever the mode, so
     * WRAP_CONTENT fills all the space offered.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec),
        )
    }

    /**
     * super.dispatchDraw runs last so the children paint over the card.
     */
    override fun dispatchDraw(canvas: Canvas) {
        val radius = 24

        bgPaint.reset()
        bgPaint.isAntiAlias = true
        if (!noShadow) {
            bgPaint.setShadowLayer(
                40.dpFloat,
                0f,
                4.dpFloat,
                Color.parseColor("#4D000000")
            )
        }
        bgPaint.color = Color.parseColor("#171717")
        canvas.run {
            drawRoundRect(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                radius.dpFloat,
                radius.dpFloat,
                bgPaint
            )
        }
        backgroundBitmap?.let {
            val r = radius.dpFloat
            // Cleared again so the image layer casts no shadow.
            bgPaint.reset()
            bgPaint.isAntiAlias = true

            val w = canvas.width.toFloat()
            // Cover scale for a w by w square: w = 1000 and a 500 x 250 bitmap give sc = max(2, 4)
            // = 4 and a 2000 x 1000 image. That makes dx = -1000, shifted by half to -500, and dy
            // = 0, so the image is centred.
            val sc = max(w / it.width, w / it.height)
            val dx = (w - it.width * sc)
            val dy = (w - it.height * sc) / 2
            val shader = BitmapShader(it, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            val matrix = Matrix()
            // Scale the bitmap to cover a w x w square and center it
            matrix.setScale(sc, sc)
            matrix.postTranslate(dx / 2, dy)
            shader.setLocalMatrix(matrix)
            bgPaint.setShader(shader)
            // Paint alpha scales the shader, so 15 of 255 keeps the image faint.
            bgPaint.alpha = 15


            // Radii pairs run top-left, top-right, bottom-right, bottom-left, so only the top
            // corners match the card's rounding.
            bgPath.addRoundRect(
                0f,
                0f,
                w,
                w,
                floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f),
                Path.Direction.CW

            )
            canvas.drawPath(bgPath, bgPaint)
            // Restored so the gradient overlay is not also drawn at 15.
            bgPaint.alpha = 255
            // Runs from transparent to the opaque card colour down the square, fading the image
            // into the card.
            bgPaint.setShader(
                LinearGradient(
                    0f,
                    0f,
                    0f,
                    w,
                    Color.parseColor("#00171717"),
                    Color.parseColor("#FF171717"),
                    Shader.TileMode.CLAMP
                )
            )
            canvas.drawPath(bgPath, bgPaint)


        }
        super.dispatchDraw(canvas)
    }

    companion object {
        private const val defaultValue = 0
    }

}
