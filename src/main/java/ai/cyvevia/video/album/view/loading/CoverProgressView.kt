/*
 * Draws a cover image clipped to a rounded rectangle with a soft drop shadow, and a stroked
 * progress line that runs clockwise along that rectangle's edge. Setting progress starts a 500 ms
 * animator, and that animator's current value, not the progress field, decides how much of the
 * edge is drawn each frame. onSizeChanged builds both the clip shape and the measured track, so
 * drawing has no shape until the view has been sized. Hiding the view resets the progress to zero.
 */
package ai.cyvevia.video.album.view.loading

import ai.cyvevia.video.R
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import kotlin.jvm.JvmOverloads

class CoverProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
{

    /**
     * These attributes seed the fields below, and the second argument of each getter is the
     * default used when the XML leaves an attribute out.
     */
    val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.CoverProgressView)

    /**
     * Corner radius in pixels, used for both the clip shape and the track; the default of 0 gives
     * square corners.
     */
    var radius: Float = typedArray.getDimension(R.styleable.CoverProgressView_coverRadius, DEFAULT_VALUE.toFloat())

    var progress: Int = typedArray.getInt(R.styleable.CoverProgressView_progressValue, DEFAULT_VALUE)
        set(value)
        {
            // The animation starts from the old field value, so the field must be assigned only
            // after this call; going from 30 to 50 animates 30 to 50 over 500 ms and redraws on
            // each frame.
            animator.setFloatValues(progress.toFloat(), value.toFloat())
            animator.start()
            field = value
        }

    /**
     * The progress value at which the whole edge is covered; onDraw divides the animated value by
     * it.
     */
    var maxProcess: Int = typedArray.getInt(R.styleable.CoverProgressView_progressMax, 100)

    var progressColor = typedArray.getColor(R.styleable.CoverProgressView_progressColor, Color.BLACK)

    var progressWidth = typedArray.getDimension(R.styleable.CoverProgressView_progressWidth, dpToPxFloat(4))

    /**
     * Inset applied on all four sides to both the clip rectangle and the track.
     */
    private val padding: Float = dpToPxFloat(2)

    private val coverPath: Path by lazy { Path() }

    private var cover = typedArray.getDrawable(R.styleable.CoverProgressView_cover)

    private val trackPath = Path()

    private val progressPath = Path()

    private val paint by lazy { Paint() }

    private val progressPathMeasure by lazy { PathMeasure() }

    /**
     * The initial 0 to 10 range is replaced on each progress change, and every frame invalidates
     * so that onDraw reads the new animatedValue.
     */
    private val animator: ValueAnimator by lazy {

        ValueAnimator.ofFloat(0F, 10F).also {

            it.setDuration(500)

            it.interpolator = LinearInterpolator()

            it.addUpdateListener { invalidate() }
        }
    }

    fun setCover(bitmap: Bitmap) {

        cover = BitmapDrawable(context.resources, bitmap)

        invalidate()
    }

    fun setCover(drawable: Drawable) {

        cover = drawable

        invalidate()
    }

    /**
     * If the file cannot be decoded, createFromPath returns null, and onDraw then skips the cover.
     */
    fun setCover(filePath: String) {

        cover = Drawable.createFromPath(filePath)

        invalidate()
    }

    /**
     * Assigning 0 goes through the setter, which would animate down from the old value; pinning
     * the animator to 0..0 and ending it snaps animatedValue to 0 at once, and resetting
     * progressPath drops the stale segment.
     */
    fun resetProgress() {

        progress = 0

        animator.setFloatValues(0F, 0F)

        animator.end()

        animator.resume()

        progressPath.reset()

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {

        super.onDraw(canvas)

        // 绘制投影
        paint.apply {

            // A transparent fill leaves only the shadow layer visible, so this draws a shadow
            // shaped like the rounded cover.
            color = Color.TRANSPARENT

            style = Paint.Style.FILL

            setShadowLayer(dpToPxFloat(20), 0F, dpToPxFloat(4), Color.parseColor("#4D000000"))

            canvas.drawPath(coverPath, this)
        }

        // 绘制封面
        cover?.let { drawable ->

            canvas.save()

            val viewWidth = width.toFloat()

            val viewHeight = height.toFloat()

            val drawableWidth = drawable.intrinsicWidth.toFloat()

            val drawableHeight = drawable.intrinsicHeight.toFloat()

            // 计算缩放比例以填充视图，同时保持宽高比
            val scale = Math.max(viewWidth / drawableWidth, viewHeight / drawableHeight)

            // 计算缩放后的宽和高
            val scaledWidth = drawableWidth * scale

            val scaledHeight = drawableHeight * scale

            // 计算绘制的边界
            val left = (viewWidth - scaledWidth) / 2

            val top = (viewHeight - scaledHeight) / 2

            // 设置绘制的边界
            drawable.setBounds(left.toInt(), top.toInt(), (left + scaledWidth).toInt(), (top + scaledHeight).toInt())

            // This is a center crop: for a 200×300 view and a 100×100 drawable, scale is max(2, 3)
            // = 3, so the drawable spans 300×300 at left −50 and top 0, and clipping to the
            // rounded rectangle trims what overflows.
            canvas.clipPath(coverPath)

            // 将缩放后的Drawable绘制到Canvas中
            drawable.draw(canvas)

            // Restoring removes the clip, so the progress stroke is not cut to the cover shape.
            canvas.restore()
        }

        // 绘制进度条(不带渐变色)
        progressPathMeasure.apply {

            val progressMaxLength: Float = this.length // 这就是 progress 为最大值时的长度

            // animatedValue is in progress units; with a 1000 px track, a value of 25 and a max of
            // 100, the segment is 250 px long, measured from the start of the track.
            val progressLength = progressMaxLength * animator.animatedValue as Float / maxProcess

            progressPath.reset()

            // With startWithMoveTo set to true, the segment opens with its own moveTo at the
            // track's point 0 instead of joining a previous point.
            this.getSegment(0f, progressLength, progressPath, true)
        }

        paint.apply {

            color = progressColor

            style = Paint.Style.STROKE

            strokeWidth = progressWidth

            isAntiAlias = true

            strokeCap = Paint.Cap.ROUND

            canvas.drawPath(progressPath, this)
        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {

        super.onSizeChanged(w, h, oldw, oldh)

        // coverPath is both the shadow shape and the clip, so it is rebuilt whenever the size
        // changes.
        val coverRect = RectF(padding, padding, w - padding, h - padding)
        coverPath.reset()
        coverPath.addRoundRect(coverRect, radius, radius, Path.Direction.CW)

        // 圆角长度
        val radius = radius
        // 起始点相关
        val startX = padding
        val startY = padding
        // 右上角X坐标
        val endX = width - padding
        // 右下角Y坐标
        val endY = height - padding

        // Each corner arc sits in a square of side 2 × radius; a radius of 12 gives 24×24 boxes.
        val arcSize = radius * 2

        // 画带圆角的矩形
        trackPath.apply {

            // The first arcTo on an empty path moves to the arc's start, so the track begins on
            // the left edge at startY + radius and runs clockwise; each later arcTo adds the
            // straight side leading to it, and the final line returns to the start.
            reset()

            // 左上角圆弧
            arcTo(RectF(startX, startY, startX + arcSize, startY + arcSize), 180f, 90f)
            // 顶部直线
            lineTo(endX - radius, startY)

            // 右上角圆弧
            arcTo(RectF(endX - arcSize, startY, endX, startY + arcSize), -90f, 90f)
            // 右下角圆弧
            arcTo(RectF(endX - arcSize, endY - arcSize, endX, endY), 0f, 90f)
            // 底部直线与左下角圆弧
            arcTo(RectF(startX, endY - arcSize, startX + arcSize, endY), 90f, 90f)
            // 最后一小段直线
            lineTo(startX, radius + startY)
        }

        // Because the last line already returns to the start point, the measured length is one
        // full perimeter without forcing the path closed.
        progressPathMeasure.setPath(trackPath, false)
    }

    override fun setVisibility(visibility: Int) {

        // Hiding clears the progress so that the next showing begins empty.
        if (visibility == INVISIBLE || visibility == GONE)
        {
            this.resetProgress()
        }
        super.setVisibility(visibility)
    }

    companion object {

        const val DEFAULT_VALUE = 0
    }
}
