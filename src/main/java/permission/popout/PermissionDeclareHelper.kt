/*
 * Shows a permission declaration view over a fragment's root view, removes it later and reports
 * how long it was shown. attachDeclareView adds the view and records the start time.
 * detachDeclareView removes the view, clears it and sends the timing to PageCostReporter, so
 * attach must come first to give a real start time.
 */
package permission.popout

import ai.cyvevia.video.editor.view.permission.PermissionDeclareView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import tracking.PageCostReporter
import android.view.ViewGroup
import java.lang.ref.WeakReference

class PermissionDeclareHelper constructor(fragment: Fragment) {

    /**
     * Held weakly so a destroyed fragment is not kept alive; attach then does nothing.
     */
    private val fragment = WeakReference(fragment)
    private var declareView: PermissionDeclareView? = null
    /**
     * Epoch milliseconds of the last attach, or -1 before any attach. Both values are reported in
     * whole seconds: attach at 1000 ms and detach at 4500 ms report a duration of 3.
     */
    private var startTime = -1L

    fun attachDeclareView() {
        this.fragment.get()?.let { fragment ->
            val context = fragment.requireContext()
            val declareView = PermissionDeclareView(context)
            val lp = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
            )
            (fragment.view as? ViewGroup)?.addView(declareView, lp)
            this.declareView = declareView
            startTime = System.currentTimeMillis()
        }
    }

    fun detachDeclareView() {
        this.declareView?.let { declareView ->
            (declareView.parent as? ViewGroup)?.removeView(declareView)
        }
        declareView = null
        // 埋点
        PageCostReporter.sendPageCost(
            "popout_album_authorization",
            null,
            startTime.div(1000).toString(),
            System.currentTimeMillis().minus(startTime).div(1000).toString(),
            "page_cost",
        )
    }
}
