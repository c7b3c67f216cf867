/*
 * Shows a non-draggable bottom-sheet message with a confirm button and a close button over a
 * full-screen window whose system bars are hidden. The constructor inflates the binding, sets the
 * text, insets the root, gives it a white rounded background and then wires the buttons. onStart
 * then makes the window transparent so only that rounded card is visible. Confirm runs the
 * optional callback before dismissing.
 */
package ai.cyvevia.video.home.dialog

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.DialogExpandCloudSpaceBinding
import ai.cyvevia.video.home.HomeActionHandler
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import clicks.setDebouncedClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat as dpToPxF

class ExpandCloudSpaceDialog(context: Context, text: String) : BottomSheetDialog(context, R.style.BottomSheetDialog_NonFloating) {

    companion object {
        const val DEFAULT_MODE = 0

    }

    /**
     * Not synchronized; it is first accessed in init, which triggers inflation with the dialog's
     * layout inflater.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { DialogExpandCloudSpaceBinding.inflate(layoutInflater) }

    /**
     * When null, confirm only dismisses the dialog.
     */
    var callback: HomeActionHandler? = null

    init {
        behavior.isDraggable = false
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        binding.messageText.text = text
// 查找根布局并设置边距

        val rootLayout = binding.root
        // Read after setContentView so the root already carries params from its new parent. The
        // cast assumes margin-capable params, and reassigning them below applies the new margins.
        val layoutParams = rootLayout.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = dpToPx(8)
        layoutParams.marginEnd = dpToPx(8)
        layoutParams.bottomMargin = dpToPx(10)
        rootLayout.layoutParams = layoutParams

        // 给根布局设置白色背景和圆角
        val backgroundDrawable = GradientDrawable().apply {
            cornerRadius = dpToPxF(48)  // 圆角
            setColor(Color.WHITE)  // 背景色为白色
        }
        binding.root.background = backgroundDrawable


        // 添加按钮防连点
        setDebouncedClickListener(binding.confirmButton, 600L) { v ->
            this@ExpandCloudSpaceDialog.callback?.invoke()
            // Dismissal follows the callback, and the 600 ms debounce on this listener keeps a
            // quick double tap from running the callback twice.
            this.dismiss()
        }

        binding.closeButton.setOnClickListener {
            this.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // The transparent window background lets only the rounded white root show, not a rectangle
        // behind it.
        window?.let { window ->
            // 设置透明背景
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // 添加 FLAG_LAYOUT_NO_LIMITS 以允许布局延伸到状态栏和导航栏
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

            // 告诉系统我们不需要适应系统窗口
            WindowCompat.setDecorFitsSystemWindows(window, false)

            // 获取 WindowInsetsControllerCompat 实例
            val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)

            // 设置 BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE 以允许用户通过滑动显示隐藏的系统栏
            windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

            // 隐藏状态栏和导航栏
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        }
    }



}
