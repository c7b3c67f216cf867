/*
 * Runs one-shot layout callbacks chosen by type. Type 0 enlarges the agreement checkbox's touch
 * area, and any other value pins the tips bubble above the check image. Each works with laid-out
 * bounds and then unregisters itself.
 */
package ai.cyvevia.video.login

import com.renbenix.cyvevia.util.extensions.ContextUtils
import android.view.TouchDelegate
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintSet

class LoginLayoutListener(val fragment: ThirdAuthLoginFragment, val type: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (type) {
            0 -> {
                // 扩大勾选框的点击区域
                val outRect = android.graphics.Rect()
                fragment.binding.huaweiPolicy.getHitRect(outRect)
                // The hit rect is in the parent's coordinates, so growing each side by 10dp gives
                // the parent's TouchDelegate a box 20dp wider and taller than the checkbox.
                outRect.left -= ContextUtils.dpToPx(10)
                outRect.right += ContextUtils.dpToPx(10)
                outRect.top -= ContextUtils.dpToPx(10)
                outRect.bottom += ContextUtils.dpToPx(10)
                val touchDelegate = TouchDelegate(outRect, fragment.binding.huaweiPolicy)
                (fragment.binding.huaweiPolicy.parent as ViewGroup).touchDelegate = touchDelegate
                fragment.binding.huaweiPolicy.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

            else -> {
                // 将提示气泡定位到勾选框上方
                val top = fragment.binding.protocolCheckImage.top
                val left = fragment.binding.protocolCheckImage.left
                val constraintSet = ConstraintSet()
                constraintSet.clone(fragment.binding.constraintLayout)
                val bubbleId = fragment.binding.enterExit.id
                // Example at density 3: checkbox width 200 and image left 80 give 100 + 80 - 72 =
                // 108, and adding 30 px for 10dp makes a 138 px start margin.
                val startOffset = fragment.binding.huaweiPolicy.width / 2 + (left - ContextUtils.dpToPx(24))
                constraintSet.connect(
                    bubbleId,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    ContextUtils.dpToPx(10) + startOffset
                )
                val bubbleTopId = fragment.binding.enterExit.id
                // Subtracting the bubble's height puts its bottom at the image top, and the 10dp
                // added below moves it down by that much again.
                val topOffset = top - fragment.binding.enterExit.height
                constraintSet.connect(
                    bubbleTopId,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                    ContextUtils.dpToPx(10) + topOffset
                )
                constraintSet.applyTo(fragment.binding.constraintLayout)
                fragment.binding.protocolCheckImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }
}
