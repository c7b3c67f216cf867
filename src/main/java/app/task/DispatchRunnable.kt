/*
 * Runs one small UI or lifecycle action chosen by kind, after casting payload to the type that
 * kind expects, so a payload of the wrong type throws ClassCastException when run. Kind 10 posts
 * this same instance again, which turns it into a repeating auto-scroll loop.
 */
package app.task

import app.editor.panel.PanelHelper
import app.helper.AppHelper
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.preset.PresetPanelCreateFragment
import ai.cyvevia.video.editor.utils.ViewLifecycleUtils
import ai.cyvevia.video.vip.fragment.DefaultSubscribeFragment
import ai.cyvevia.video.vip.view.VipRightListRecyclerView

import android.app.Activity
import android.app.AlertDialog
import android.os.Process
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayResultActivity



class DispatchRunnable(@JvmField val payload : Any , @JvmField val kind : Int) : Runnable {

    override fun run() {
        when(kind) {
            6 -> {
                val p = payload as PayResultActivity
                p.finish()
            }
            7 -> {
                try {
                    // Any exception from the upload is logged, so it does not escape the thread
                    // running this.
                    PanelHelper.uploadLogFiles(payload as PanelHelper)
                } catch (e: Exception) {
                    AppHelper.logThrowable(e)
                }
            }
            8 -> {
                val action = payload as Function0<*>
                action.invoke()
            }
            9 -> {
                val presetFragment = payload as PresetPanelCreateFragment
                val binding = presetFragment.binding
                val btSharePreset = binding.btSharePreset
                btSharePreset.visibility = View.VISIBLE
            }
            10 -> {
                val subscribeFragment = payload as DefaultSubscribeFragment
                var rightsList: VipRightListRecyclerView? = null
                val rootView = subscribeFragment.view
                // The loop stops once the fragment has no view or the view is not visible, because
                // nothing is posted again in that case.
                if (rootView != null && ViewLifecycleUtils.isViewVisible(rootView)) {
                    val firstChildView =
                        subscribeFragment.getBinding().viewPager.getChildAt(0) as? RecyclerView
                    // The pager's first child is taken as its inner RecyclerView, and the page for
                    // currentItem is looked up by using that index as a child position.
                    val currentChildView =
                        firstChildView?.getChildAt(subscribeFragment.getBinding().viewPager.currentItem)?.findViewById<VipRightListRecyclerView>(
                                R.id.rvVipRights
                            )
                    if (currentChildView != null) {
                        rightsList = currentChildView
                    }
                    if (rightsList != null) {
                        if (rightsList.autoScroll) {
                            // Each tick scrolls 15 pixels down with the fragment's interpolator,
                            // but only while autoScroll is set. The tick is still scheduled again
                            // when it is off.
                            rightsList.smoothScrollBy(0, 15, subscribeFragment.autoScrollInterpolator)
                        }
                        // Posts itself with the "autoScroll" token every 40 ms, for example 25
                        // steps per second. Removing callbacks by that token stops the loop.
                        subscribeFragment.getBinding().viewPager.handler!!.postDelayed(this, "autoScroll", 40L)
                    }
                }
            }

            12 -> {
                val task = payload as Runnable
                // This lowers the priority of the calling thread itself, and it stays lowered
                // after the task returns.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                task.run()
            }
            16 -> {
                val activity = payload as Activity
                activity.finish()
            }
            17->{
                val dialog = payload as AlertDialog
                dialog.dismiss()
            }
            else -> {
                val view = payload as View;
                view.setEnabled(true);
            }
        }

    }
}
