/*
 * Shows a centered dialog on a transparent window, as wide as the screen minus 64 dp, with a
 * rounded background drawn in code. The close button dismisses it. The commit button forwards
 * debounced clicks to an ActionHandler. Two view-model flows are collected while the view
 * lifecycle is at least CREATED, each by a DetainmentFlowCollector with its own tag. Animators
 * held in animators and currentAnimator are cancelled in onDestroyView.
 */
package ai.cyvevia.video.vip.dialog

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.DialogSubscribeDetainmentBinding
import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import clicks.setDebouncedClickListener
import com.renbenix.cyvevia.uiwidget.R.color
import com.renbenix.cyvevia.util.extensions.ContextUtils.dp
import com.renbenix.cyvevia.util.extensions.ContextUtils.pxFloatValue as dpf
import com.renbenix.cyvevia.util.extensions.ContextUtils.getScreenSize
import app.ui.dispatch.ActionHandler
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import colors.resolveColor
import viewbinding.viewBinding

@AndroidEntryPoint
class PurchaseDetainmentDialogFragment : Hilt_PurchaseDetainmentDialogFragment(R.layout.dialog_subscribe_detainment) {
    // binding 初始化
    val binding by viewBinding(DialogSubscribeDetainmentBinding::bind) //创建 ViewBinding
    val viewModel by viewModels<PurchaseDetainmentViewModel>()

    val animators = mutableListOf<Animator>() // 动画列表

    override fun onDestroyView() { // 销毁动画
        // Cancel before clearing so no running animator keeps updating views that are being torn
        // down.
        animators.forEach(Animator::cancel)
        animators.clear()
        currentAnimator?.cancel()
        currentAnimator = null
        // super runs last so animations stop while their views still exist.
        super.onDestroyView()
    }

    var currentAnimator: ObjectAnimator? = null // 当前动画

    override fun onStart() {
        super.onStart()
        // The window exists by onStart. For example, at density 3 on a 1080 px screen the width is
        // 1080 - 192 = 888 px, and the height wraps the content.
        dialog?.window?.setLayout(requireContext().getScreenSize().width - 64.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.apply {
            // Outside touches no longer dismiss the dialog, leaving the close button as the
            // visible exit.
            setCanceledOnTouchOutside(false)
            window?.apply {
                // A transparent window lets the rounded root drawable show without the default
                // frame.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setGravity(Gravity.CENTER)
            }
        }
        // 背景颜色
        binding.root.background = GradientDrawable().apply {
            setColor(R.color.color_vip_detainment_bg.resolveColor())
            cornerRadius = 24.dpf
        }
        // 关闭弹窗
        binding.closeButton.setOnClickListener { dismiss() }
        // 订阅
        binding.commitButton.setDebouncedClickListener(600L) {
            ActionHandler(this, 26)(it)
        }

        // 订阅结果流
        val events = viewModel.sharedEvents
        val eventsOwner = viewLifecycleOwner
        eventsOwner.lifecycleScope.launch {
            // Collection continues while the dialog is stopped and is cancelled when the view is
            // destroyed.
            eventsOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                events.collect(DetainmentFlowCollector(this, this@PurchaseDetainmentDialogFragment, 0))
            }
        }

        // 订阅结果
        val states = viewModel.stateObserver
        val statesOwner = viewLifecycleOwner
        statesOwner.lifecycleScope.launch {
            statesOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Tag 1 marks the state collector, and tag 0 marks the event collector above.
                states.collect(DetainmentFlowCollector(this, this@PurchaseDetainmentDialogFragment, 1))
            }
        }
    }
}
