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
                    PanelHelper.uploadLogFiles(payload as PanelHelper)
                } catch (e: Exception) {
                    AppHelper.logThrowable(e)
                }
            }
            8 -> {
                val z = payload as Function0<*>
                z.invoke()
            }
            9 -> {
                val p = payload as PresetPanelCreateFragment
                val binding = p.binding
                val btSharePreset = binding.btSharePreset
                btSharePreset.visibility = View.VISIBLE
            }
            10 -> {
                var d = payload as DefaultSubscribeFragment
                var VipRightListRecyclerView  : VipRightListRecyclerView? = null
                var autoRunnable = d
                val rootView = autoRunnable.view
                // Scrolls only while the fragment's view is visible. Otherwise it stops
                // re-posting, which ends the loop.
                if (rootView != null && ViewLifecycleUtils.isViewVisible(rootView)) {
                    val firstChildView =
                        d.getBinding().viewPager.getChildAt(0) as? RecyclerView
                    val currentChildView =
                        firstChildView?.getChildAt(autoRunnable.getBinding().viewPager.currentItem)?.findViewById<VipRightListRecyclerView>(
                                R.id.rvVipRights
                            )
                    if (currentChildView != null) {
                        VipRightListRecyclerView = currentChildView
                    }
                    if (VipRightListRecyclerView != null) {
                        if (VipRightListRecyclerView.autoScroll) {
                            // Scrolls 15px every 40ms while autoScroll is set, and keeps polling
                            // when it is not.
                            VipRightListRecyclerView.smoothScrollBy(0, 15, d.autoScrollInterpolator)
                        }
                        // The "autoScroll" token lets pending posts be removed together through
                        // the handler.
                        autoRunnable.getBinding().viewPager.handler!!.postDelayed(this, "autoScroll", 40L)
                    }
                }
            }

            12 -> {
                val p = payload as Runnable
                // Lowers this thread's priority before running the wrapped runnable.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                p.run()
            }
            16 -> {
                val t = payload as Activity
                t.finish()
            }
            17->{
                val g = payload as AlertDialog
                g.dismiss()
            }
            else -> {
                val x = payload as View;
                x.setEnabled(true);
            }
        }

    }
}
