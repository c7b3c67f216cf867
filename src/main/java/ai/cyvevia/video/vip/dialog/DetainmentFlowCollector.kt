/*
 * Collects values for the detainment dialog, and the constructor's mode fixes how every value is
 * read. In mode 0 each value is a message string: it is toasted and the dialog is dismissed. In
 * any other mode each value is a PurchaseDetainmentInfo: it fills the title texts, rebuilds one
 * hidden rounded card per chat line, then starts the entrance and button pulse coroutines on the
 * view lifecycle. In a simplified-Chinese locale it also preloads the code image on the view
 * model, whose stateFlow receives the result.
 */
package ai.cyvevia.video.vip.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import component.ComponentContextWrapper
import app.cyvevia.convert.ColorResolver
import com.renbenix.cyvevia.model.resource.PurchaseDetainmentInfo
import com.renbenix.cyvevia.uiwidget.R
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils
import app.cyvevia.action.ColorPalette
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.cyvevia.util.CommonUtils

/**
 * 收集拦截页面的数据:
 * [mode] 为 0 时提示消息并关闭弹窗,否则显示聊天动画控件
 */
class DetainmentFlowCollector(
    private val scope: CoroutineScope,
    private val fragment: PurchaseDetainmentDialogFragment,
    private val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The value's type is not checked; a value that does not match the mode's expected type
        // fails its cast with a ClassCastException.
        when (mode) {
            // 提示消息并关闭弹窗
            0 -> {
                val message = value as String
                ToastUtils.showToast(CommonUtils.getAppInstance(), message)
                fragment.dismissAllowingStateLoss()
            }
            // 显示聊天动画控件
            else -> {
                val info = value as PurchaseDetainmentInfo
                val binding = fragment.binding
                //设置标题
                binding.tvTitle.text = info.title
                //设置副标题
                binding.tvDesc.text = info.subtitle
                //设置内容信息
                binding.tvSubmitTitle.text = info.submitTitle
                binding.tvSubmitSubtitle.text = info.submitSubtitle

                // Old bubbles are cleared first, so a second emission replaces the chat list
                // instead of stacking another set under it.
                binding.chatContainer.removeAllViews()
                //添加文本控件
                info.chats.forEachIndexed { index, chat ->
                    val context = fragment.requireContext()
                    /*
                     * 添加文本的容器控件
                     */
                    val cardView = CardView(context).apply {
                        // Cards start fully transparent and stay hidden until animateEntrance
                        // fades each one in.
                        alpha = 0f
                        //圆角
                        radius = ContextUtils.dpToPxFloat(36)
                        //设置阴影
                        cardElevation = ContextUtils.dpToPxFloat(5) * index
                        setCardBackgroundColor(ColorResolver.getColor(R.color.color_vip_detainment_question))
                    }
                    /*
                     * 文本内容控件
                     */
                    val textView = TextView(context).apply {
                        gravity = Gravity.CENTER
                        text = with(chat) {
                            val builder = SpannableStringBuilder()
                            // The highlight is found case-insensitively; if it is absent, start is
                            // -1, the check below fails and the text is shown with no spans.
                            val start = this.chat.indexOf(highlight, ignoreCase = true)
                            val end = start + highlight.length
                            val spannableString =
                                SpannableString.valueOf(this.chat).apply {
                                    // Bold and white are applied to the same first match only, so
                                    // later occurrences of the highlight stay in the default
                                    // style.
                                    if (start >= 0 && end <= this@with.chat.length) {
                                        setSpan(
                                            StyleSpan(Typeface.BOLD),
                                            start,
                                            end,
                                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                        )
                                        setSpan(
                                            ForegroundColorSpan(Color.WHITE),
                                            start,
                                            end,
                                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                        )
                                    }
                                }
                            SpannedString(builder.append(spannableString))
                        }
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                        // The base text is white at 60% alpha, which makes the fully white
                        // highlight stand out from it.
                        setTextColor(ColorPalette.colorFromHex("FFFFFF", 0.6f))
                        setPaddingRelative(
                            ContextUtils.dpToPx(16),
                            0,
                            ContextUtils.dpToPx(16),
                            0
                        )
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            ContextUtils.dpToPx(42)
                        )
                    }
                    cardView.addView(textView)
                    cardView.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Both branches work out to (index + 1) × 36 dp: index 0 gets 36 dp, index
                        // 1 gets 72 dp, index 2 gets 108 dp, which stacks the bubbles downward in
                        // the shared FrameLayout.
                        topMargin = ContextUtils.dpToPx(36) * if (index == 0) 1 else index + 1
                        gravity = chat.gravity
                        // Only START and END receive chat.margin; any other gravity, such as
                        // CENTER, keeps no side margin.
                        when (gravity) {
                            Gravity.START -> {
                                marginStart = chat.margin
                            }

                            Gravity.END -> {
                                marginEnd = chat.margin
                            }
                        }
                    }
                    binding.chatContainer.addView(cardView)
                }
                // Both animations run in the view lifecycle owner's scope, so they are cancelled
                // when the dialog's view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch { animateChildren(this, fragment) }
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    pulseAnimation(fragment)
                }
                // The image preload happens only for a simplified-Chinese locale, matching the
                // view model, which loads info only for other locales.
                if (ContextUtils.isSimplifiedChinese(fragment.viewModel.context)) {
                    val model = fragment.viewModel
                    val context = fragment.context
                    if (context != null) {
                        val imageUrl = info.codeImageUrl
                        // The fragment's context must be a ComponentContextWrapper, or this cast
                        // throws.
                        val wrapper = context as ComponentContextWrapper
                        // The work runs on Dispatchers.IO because preloadImage blocks while Glide
                        // fetches the bitmap. It runs in viewModelScope, so it is not tied to the
                        // view lifecycle.
                        model.viewModelScope.launch {
                            withContext(Dispatchers.IO) {
                                preloadImage(wrapper, imageUrl, model)
                            }
                        }
                    }
                }
            }
        }
    }
}
