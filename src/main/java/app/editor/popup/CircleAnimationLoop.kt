/*
 * Repeatedly pulses the owner's anchor circle from a coroutine. After each wait it starts a float
 * animator running from smallSize to largeSize, with CircleAnimationUpdater feeding frames and an
 * AnimationEndAction attached. The loop condition fails only once the counter reaches
 * Int.MAX_VALUE.
 */
package app.editor.popup

import android.animation.ValueAnimator
import app.dispatch2.AnimationEndAction
import coroutine.Delay

class CircleAnimationLoop(  private val owner: DeleteHintPopup) {
    suspend fun run() {
        var count = 0
        while (count < Int.MAX_VALUE) {
            // First pulse after 800 ms, every later one after 1700 ms.
            Delay.delay(if (count == 0) 800L else 1700L)
            // When anchorCircle is null the pulse is skipped, but count still advances, so the
            // next wait is 1700 ms, not 800 ms.
            owner.anchorCircle?.let { circle ->
                val expand = ValueAnimator.ofFloat(
                    owner.smallSize,
                    owner.largeSize
                ).apply {
                    // Key 1 selects the updater's else branch, so the second value falls from
                    // shrinkStart as the animation runs.
                    addUpdateListener(CircleAnimationUpdater(owner, circle, 1))
                    duration = owner.shortDuration
                    start()
                }
                // Each new animator gets its own end action with key 3.
                expand?.addListener(
                    AnimationEndAction(
                        owner,
                        3
                    )
                )
            }
            count++
        }
    }
}
