/*
 * Finishes a slider drag in three ordered stages inside one suspend call. First it flings from the
 * current scroll offset, polling the scroller every 16 ms off the main thread and pushing each
 * position to the slider on Main. Next, a 100 ms animation rounds the offset to the nearest tick
 * multiple, suspending on a continuation handed to the animation's end listener. Last, it clears
 * the moving flag and reports the final value with its fraction of the range.
 */
package slider.motion

import adjust.SliderAnimatorListener
import ai.cyvevia.video.editor.view.slider.TickMarksSlider
import android.animation.ValueAnimator
import app.dispatch2.AnimationEndAction
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.ceil
import kotlin.math.floor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Animates the slider to the nearest tick based on the current X-axis scroll offset.
 */
internal class SnapToTickAnimation(
    /**
     * The slider that the animation is running on.
     */
    private val slider: TickMarksSlider,
) {

    suspend fun run() {
        // スライダーの終端を決める
        val startX = slider.startEdgePosition
        val endX = slider.endEdgePosition

        // スライダーを滑らせる
        slider.run {
            if (scrollOffset in startX..endX) {
                // The velocity is negated before flinging; x is bounded to 0..endX with 100 of
                // horizontal overscroll, and y stays pinned at 0.
                scroller.fling(
                    scrollOffset.toInt(),
                    0,
                    -velocityX.toInt(),
                    0,
                    0, endX.toInt(),
                    0, 0,
                    100, 0
                )
            }
        }

        // swipeを終わらせる
        withContext(Dispatchers.Default) {
            slider.run {
                while (true) {
                    if (scroller.isFinished) break
                    scroller.computeScrollOffset()
                    scroller.currX
                    scroller.currY
                    // notify new scrolling position
                    withContext(Dispatchers.Main) {
                        setPosition(scroller.currX, false)
                    }
                    // wait next frame (16 ms)
                    delay(16)
                }
            }
        }

        // tickに合わせる
        run {
            val deltaX = slider.tickSpacing
            suspendCoroutine { continuation ->
                if (!slider.isFlinging) {
                    // flingしていない場合はアニメーションを起動しない
                    continuation.resume(Unit)
                }
                else {
                    val trackPosition = slider.scrollOffset
                    val minX = slider.startEdgePosition
                    val maxX = slider.endEdgePosition
                    val tm0 = minX / deltaX
                    val tm1 = maxX / deltaX

                    var offset = 0f
                    // An offset outside the edges snaps to that edge in tick units; at exactly
                    // minX or maxX the rounding below overrides this.
                    if (trackPosition <= minX) {
                        offset = tm0
                    }
                    if (trackPosition >= maxX) {
                        offset = tm1
                    }
                    // Rounds half up: with tickSpacing 20 and offset 50, 50/20 = 2.5 reaches
                    // dfloor + 0.5, so the slider goes to tick 3 (target 60); offset 49 gives 2.45
                    // and goes to tick 2 (target 40).
                    if (trackPosition in minX..maxX) {
                        // run rounding algorithm to snap to tick mark.
                        val dfloor = floor(trackPosition / deltaX)
                        offset = dfloor.toFloat()

                        val divided = trackPosition/deltaX
                        if (divided >= (dfloor + 0.5)) {
                            offset = ceil(divided).toFloat()
                        }
                    }

                    // Multiplying by deltaX turns the tick index back into a pixel target for the
                    // animation.
                    val animator = ValueAnimator.ofFloat(
                        slider.scrollOffset,
                        offset * deltaX,
                    ).apply {
                        duration = 100L
                        addUpdateListener(SliderAnimatorListener(slider, 1, this))
                        addListener(AnimationEndAction(continuation, 6))
                    }
                    animator.start()
                }
            }

        }

        // isMoveingを解除する
        withContext(Dispatchers.Main) {
            slider.run {
                isMoving = false
                // The callback gets the value and its fraction of minValue..maxValue; for example,
                // value 30 in 0..60 gives 0.5.
                onValueChangeComplete?.also {
                    it(
                        value,
                        (value - minValue) / (maxValue - minValue),
                    )
                }
            }
        }
    }

}
