/*
 * Paints beat markers as fixed-width vertical bars taken from the synchronizer state's
 * frameLabelList. Each bar's width comes from synchronizerHolder.L() and its x from
 * synchronizerHolder.m(_centerX, frame). Bars span the track height minus verticalInset at top and
 * bottom. Bars left of -30 px are skipped, and the first bar past the screen width ends the whole
 * draw, so frames after it are never drawn; the list needs increasing offsets for every visible
 * beat to appear.
 */
package app.editor.layer

import ai.cyvevia.video.editor.trackpanel2.view.layer.drawer.LayerDrawer
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackSynchronizer
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import app.cyvevia.convert.ColorResolver
import app.editor.dispatch.TrackDimens
import com.google.common.reflect.L
import com.renbenix.cyvevia.util.extensions.ContextUtils

/**
 * 拍点标记绘制器
 * 
 * 负责在轨道上绘制音频拍点（节拍）标记。
 * 拍点数据来源于轨道同步器（TrackSynchronizer）。
 * 
 * 功能特点：
 * - 绘制音频节拍/拍点竖线标记
 * - 根据时间轴位置计算拍点在像素上的对应位置
 * - 动态标签颜色管理
 * - 只绘制可见范围内的标记（裁剪优化）
 * - 单个拍点表现为宽度固定的矩形竖线
 */
internal class BeatMarkerDrawer(private val synchronizerHolder: L,view: View) :
    LayerDrawer {

    private val _screenWidth = ContextUtils.getScreenSize(view.context).width
    /**
     * This screen center is passed to m together with each frame.
     */
    private val _centerX = _screenWidth / 2f
    // 拍点标签画笔：用于绘制拍点竖线标记的画笔，指定填充颜色
    private val _paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }


    /**
     * 绑定图层
     * 空实现
     * 
     * @param item 要绑定的图层项（当前未使用）
     */
    override fun bindLayer(item: LayerItem) {

    }

    /**
     * 布局图层
     * 当前实现直接抛出 NullPointerException
     * 
     * @param item 要布局的图层项（当前未使用）
     */
    override fun unbindLayer(item: LayerItem) {
        throw NullPointerException()
    }

    /**
     * 绘制拍点标记
     * 
     * 边界处理：
     * - offset < -30f：跳过屏幕左侧不可见区域（-30像素容差）
     * - offset > width：其后拍点均不可见，直接结束
     * 
     * @param canvas 绘图画布
     */
    public fun drawBeatMarkers(canvas: Canvas) {
        // 第一步：从轨道同步器获取所有拍点数据
        val syncState = (synchronizerHolder.b as TrackSynchronizer).synchronizerState ?: return
        // With no state or no frame list there is nothing to draw.
        val beatPoints = syncState.frameLabelList ?: return
        if (beatPoints.isNullOrEmpty()) return

        // 第二步：计算拍点竖线的像素宽度
        val frameWidth: Float = synchronizerHolder.L()

        // 第三步：设置画笔颜色为拍点标签颜色
        val markerColor: Int = ColorResolver.resolveColor(syncState.labelColor)
        // The color is resolved on every call, so a change to labelColor in the state shows on the
        // next draw.
        _paint.color = markerColor

        // 第四步：遍历所有拍点，绘制标记
        beatPoints.forEach {

            // 计算该拍点的X坐标偏移
            val offset: Float = synchronizerHolder.m(_centerX, it.toInt())

            // 剪裁：跳过屏幕左侧完全不可见的拍点
            if (offset < -30f) return@forEach

            // 剪裁：检测到超出屏幕右侧边界，后续拍点都不可见，直接退出循环
            if (offset > _screenWidth) return


            // 绘制竖线 offset 左顶点X坐标，top 上沿Y坐标，offset + width 是绘制这一个竖线的右顶点X坐标，bottom下沿Y坐标
            canvas.drawRect(
                offset, TrackDimens.verticalInset, offset + frameWidth,
                TrackDimens.trackHeight - TrackDimens.verticalInset, _paint
            )
        }
    }

}
