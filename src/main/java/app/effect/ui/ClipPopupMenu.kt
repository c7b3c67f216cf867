/*
 * Shows a small popup with delete and copy buttons above an anchor view and forwards taps to
 * deleteAction or copyAction, dismissing the popup first. The panel view and window are created
 * lazily on the first show and reused afterwards.
 */
package app.effect.ui

import ai.cyvevia.video.R
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

class ClipPopupMenu(val context: Context) {

    // --- 外部回调 ---
    var deleteAction: (() -> Unit)? = null
    var copyAction: (() -> Unit)? = null

    // --- UI 组件懒加载初始化 ---
    val panelView: View by lazy(LazyThreadSafetyMode.NONE) {
        LayoutInflater.from(context).inflate(R.layout.effect_drag_manu_panel, null)
    }

    /**
     * The window is not focusable. LazyThreadSafetyMode.NONE means both lazies must only be
     * touched from one thread.
     */
    val popupWindow: PopupWindow by lazy(LazyThreadSafetyMode.NONE) {
        PopupWindow(
            panelView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            false
        )
    }

    fun showAtAnchor(anchorView: View) {
        val xOffset = 0
        panelView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // showAsDropDown places the popup below the anchor, so moving it up by the panel height
        // plus the anchor height puts its bottom at the anchor's top. For example, a 120 px panel
        // and a 48 px anchor give -168.
        val yOffset = -panelView.measuredHeight - anchorView.height

        // 显示在锚点上方, 右侧展开
        popupWindow.showAsDropDown(
            anchorView,
            xOffset,
            yOffset,
            Gravity.END
        )

        // 绑定 UI 点击事件
        panelView.findViewById<View>(R.id.deleteEffectBtn).setOnClickListener {
            popupWindow.dismiss()
            deleteAction?.invoke()
        }

        panelView.findViewById<View>(R.id.copyEffectBtn).setOnClickListener {
            popupWindow.dismiss()
            copyAction?.invoke()
        }
    }
}
