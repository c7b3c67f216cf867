/*
 * Share dialog callback chosen by type: 0 calls styleButton with true only for non-empty text,
 * while 1 and any other value hide the keyboard from the focused view when it is shown.
 */
package ai.cyvevia.video.home.dialog

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.renbenix.cyvevia.util.extensions.ViewUtils.hideKeyboard
import widget.styleButton

class ProjectShareLayerLambda(private val owner: ProjectShareDialog, private val type: Int): (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                // Example: "" gives length 0 and styleButton(false), while "a" gives 1 and
                // styleButton(true).
                val length = (p1 as String).count()
                owner.binding.confirmButton.styleButton(length > 0)
            }
            1 -> {
                (p1 as View).run {
                    if (owner.keyboardShown) {
                        hideKeyboard(owner.currentFocusView())
                    }
                }
            }
            else -> {
                (p1 as ConstraintLayout).run {
                    if (owner.keyboardShown) {
                        hideKeyboard(owner.currentFocusView())
                    }
                }
            }
        }
    }


}
