/*
 * After a 500 ms pause, this launches one animateEntrance coroutine in the given scope for each
 * chat container child, so every child's index sets its own extra delay.
 */
package ai.cyvevia.video.vip.dialog

import androidx.core.view.children
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 文本视图动画
 */
suspend fun animateChildren(
    scope: CoroutineScope,
    fragment: PurchaseDetainmentDialogFragment
) {
    delay(500)
    fragment.binding.chatContainer.children.forEachIndexed { index, view ->
        scope.launch { animateEntrance(index, fragment, view) }
    }
}
