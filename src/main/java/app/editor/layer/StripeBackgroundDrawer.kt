/*
 * Fills the layer's drawRect with dark gray, then draws stripes left to right, each 8dp wide with
 * 8dp gaps and spanning the full parent height under a horizontal skew. Every stripe reuses one
 * Matrix and one lazily built LinearGradient. Before each stripe is drawn, the matrix is reset,
 * rotated 180 degrees about the stripe's center and set as the shader's local matrix.
 */
package app.editor.layer

import ai.cyvevia.video.editor.trackpanel2.viewmodel.BaseTrackSelector
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.view.View
import androidx.core.graphics.toColorInt
import app.cyvevia.action.ColorPalette
import com.google.common.reflect.L
import com.renbenix.cyvevia.util.extensions.ContextUtils

/**
 * 音频条纹背景绘制器
 *
 * 负责在音频轨道上绘制斜纹背景图案。
 * 使用线性渐变 Shader，通过矩阵旋转实现重复平铺效果。
 *
 * 绘制特点：
 * - 斜向条纹（约 -14 度角度）
 * - 深黑色半透明效果（alpha=13）
 * - 矩阵动态旋转，避免重复创建 Shader
 * - 在 save/restore 块中绘制条纹，不影响其他图层
 *
 * @property parent 目标视图，用于获取画布高度
 */
class StripeBackgroundDrawer(
    internal val parent: View,
    itemProcess: BaseTrackSelector?
) : L(itemProcess) {


    // 条纹效果画笔：淡黑色半透明
    private val _stripePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ColorPalette.getNearBlack(ColorPalette.getInstance())
        // Alpha is set after color because setting the color also replaces alpha; 13 of 255 is
        // about 5%.
        alpha = 13
    }

    // 背景填充画笔：深灰色 #424242
    private val _backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = "#424242".toColorInt()
    }

    // 透明颜色
    internal val _transparentColor = Color.pack(0f, 0f, 0f, 0f)
    // 不透明黑色
    internal val _solidColor = Color.pack(0f, 0f, 0f, 1f)

    // 延迟初始化的线性渐变 Shader
    private val _gradientShader: Lazy<LinearGradient> =
        lazy(LazyThreadSafetyMode.NONE, {
            // The shader is built on first use with LazyThreadSafetyMode.NONE, which does no
            // locking, so its first access must come from a single thread.
            LinearGradient(
                0f,
                0f,
                1f,
                0.5f,
                longArrayOf(_transparentColor, _solidColor, _transparentColor),
                floatArrayOf(0.4f, 0.5f, 0.6f),
                Shader.TileMode.REPEAT
            )
        })

    // 条纹倾斜角度：-14 度
    private val _angle = -0.25f
    // 单条纹宽度：8dp
    private val _stripeWidth = ContextUtils.dpToPxFloat(8)
    // 矩阵对象，用于动态旋转 Shader
    private val _matrix = Matrix()

    /**
     * 绘制音频条纹背景
     *
     * 绘制流程：
     * 1. 绘制深灰色背景
     * 2. 在图层区域内循环绘制斜纹
     * 3. 为每条条纹旋转 Shader 矩阵
     *
     * @param canvas 绘图画布
     */
    override fun C(canvas: Canvas) {
        canvas.drawRect(
            J().drawRect,
            _backgroundPaint
        )
        // Stripes start half a width in and advance by two widths. With a 20 px width and left 0
        // they cover 10–30, 50–70 and so on while the start is at or before right, so the last
        // stripe can run up to one width past right.
        val startX = J().drawRect.left + _stripeWidth / 2
        var currentX = startX

        // 循环绘制所有条纹
        while (currentX <= J().drawRect.right) {
            // 更新矩阵：旋转 180 度以改变条纹方向
            val matrix = _matrix

            matrix.reset()
            matrix.setRotate(
                180f, currentX + _stripeWidth / 2, parent.height * 0.5f
            )

            // 更新 Shader 的矩阵
            _gradientShader.value.setLocalMatrix(matrix)
            val shader = _gradientShader.value
            _stripePaint.shader = shader

            // 在倾斜的画布上下文中绘制条纹
            canvas.save()
            // A skew factor of -0.25 shifts x by 0.25 px per px of y, about 14 degrees. save and
            // restore keep it from piling up over iterations or reaching later draws.
            canvas.skew(_angle, 0f)

            // 绘制条纹矩形
            canvas.drawRect(currentX, 0f, currentX + _stripeWidth, parent.height.toFloat(), _stripePaint)
            canvas.restore()

            // 移动到下一个条纹位置
            currentX += _stripeWidth * 2
        }
    }

}
