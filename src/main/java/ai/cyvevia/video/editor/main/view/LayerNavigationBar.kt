package ai.cyvevia.video.editor.main.view

import ai.cyvevia.video.databinding.LayoutNavigationBarBinding
import ai.cyvevia.video.editor.utils.ViewLifecycleUtils
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.editor.model.LayerUI
import rename.LayerRenameController
import app.cyvevia.action.ColorPalette
import app.timeline2.CompositionContent

/**
 * The name text's touch listener consumes events without calling performClick, which is why this
 * lint check is suppressed.
 */
@SuppressLint("ClickableViewAccessibility")
class LayerNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LayerRenameOverlay.LayerRenameListener {

    // 重命名控制器
    private val renameController = LayerRenameController(context)

    /**
     * Distance the bar slides. Show starts at minus this offset and animates by plus the offset
     * back to 0. Hide moves it by minus the offset.
     */
    private val navigationOffset = ContextUtils.dpToPxFloat(50)

    companion object {
        // 导航条类型
        private const val DEFAULT_MENU_TYPE = 0
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class MenuType

    private var currentLayer: LayerUI? = null
    private var actionListener: OnLayerNavigationBarActionListener? = null
    var checkLayerTypeBindAvailable: ((LayerType) -> Boolean)? = null

    /**
     * Inflating attaches the layout to this view, which happens on the first access in init. There
     * is no synchronization, so access must stay on one thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        LayoutNavigationBarBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        // A clickable bar consumes taps on its empty areas instead of passing them to views
        // underneath.
        isClickable = true
        setBackgroundColor(ColorPalette.colorOf(ColorPalette.BACKGROUND))
        binding.run {
            // Menu codes sent to the listener are 0 highlight, 1 replace, 2 pre-render, 3 detailed
            // edit and 4 create composition. Clicks do nothing while no layer is set.
            replaceButton.setOnClickListener { view ->
                currentLayer?.let { actionListener?.onMenuItemClicked(view, it, 1) }
            }
            highlightButton.setOnClickListener { view ->
                currentLayer?.let { actionListener?.onMenuItemClicked(view, it, DEFAULT_MENU_TYPE) }
            }
            preRenderButton.setOnClickListener { view ->
                currentLayer?.let { actionListener?.onMenuItemClicked(view, it, 2) }
            }
            createCompositionButton.setOnClickListener { view ->
                currentLayer?.let { actionListener?.onMenuItemClicked(view, it, 4) }
            }
            detailedEditButton.setOnClickListener { view ->
                currentLayer?.let { actionListener?.onMenuItemClicked(view, it, 3) }
            }
        }

        // 设置触摸增加点击区域大小
        val delegateArea = Rect()
        // getHitRect gives the rect in the parent's coordinates, so the delegate goes on the
        // parent. The hit area grows by 10dp on every side.
        binding.tapTargetView.getHitRect(delegateArea)
        delegateArea.left -= ContextUtils.dpToPx(10)
        delegateArea.right += ContextUtils.dpToPx(10)
        delegateArea.top -= ContextUtils.dpToPx(10)
        delegateArea.bottom += ContextUtils.dpToPx(10)
        val touchDelegate = TouchDelegate(delegateArea, binding.tapTargetView)
        (binding.tapTargetView.parent as ViewGroup).touchDelegate = touchDelegate

        // 设置文字重命名
        renameController.navigationBar = this
        // The name is capped at the screen width minus 208dp (168dp + 40dp).
        binding.layerNameText.maxWidth =
            ContextUtils.getScreenSize(context).width - ContextUtils.dpToPx(168) - ContextUtils.dpToPx(40)
        // DOWN must be consumed for UP to arrive here. Only an UP on the end drawable opens the
        // rename overlay. Other UPs fall through to return false.
        binding.layerNameText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) return@setOnTouchListener true
            else if (event.action == MotionEvent.ACTION_UP) {
                // compoundDrawables is ordered left, top, right, bottom. In RTL the left drawable
                // and the text's left edge are used; otherwise the right ones.
                val end = if (ContextUtils.isRtl(context)) 0 else 2
                val right = if (ContextUtils.isRtl(context)) binding.layerNameText.left else binding.layerNameText.right
                // 判断点击是否落在铅笔区域
                if (event.rawX >= (right - binding.layerNameText.compoundDrawables[end].bounds.width()).toFloat()) {
                    val location = IntArray(2)
                    // The bar's y on screen becomes the overlay's top margin, so the overlay
                    // covers from the bar downward.
                    getLocationOnScreen(location)
                    var text = binding.layerNameText.text.toString()
                    val activity = renameController.findActivity()
                    // The event is still consumed when there is no live activity or an overlay is
                    // already showing. This keeps a second overlay from stacking.
                    if (activity == null || activity.isFinishing || renameController.isShowing) {
                        return@setOnTouchListener true
                    }
                    if (!activity.isFinishing) {
                        val decorView = activity.window.decorView as ViewGroup
                        // 输入框最多保留16个字符
                        if (text.length > 16) {
                            text = text.substring(0, 16)
                        }
                        val overlay = renameController.overlayBinding
                        overlay.editText.setText(text)
                        overlay.editText.setSelection(text.length)
                        overlay.editText.doAfterTextChanged { renameController.onTextChanged(it) }
                        overlay.editText.setOnEditorActionListener { _, _, _ ->
                            renameController.confirm()
                            true
                        }
                        overlay.cancelButton.setOnClickListener { renameController.dismiss() }
                        overlay.confirmButton.setOnClickListener { renameController.confirm() }
                        overlay.container.setOnClickListener { renameController.dismiss() }
                        // 浮层从导航条所在位置开始覆盖
                        val params = ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        params.topMargin = location[1]
                        // Attaching to the activity's decor view places the overlay above all
                        // screen content.
                        decorView.addView(overlay.container, params)
                        // Focus is requested 100 ms later, after the overlay has been attached.
                        overlay.editText.postDelayed(renameController.focusRunnable, 100)
                        val animator = ObjectAnimator.ofFloat(overlay.container, "alpha", 0f, 1f)
                        animator.duration = 200
                        animator.start()
                    }
                    renameController.isShowing = true
                    return@setOnTouchListener true
                }
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Only codes 0 and 3 have a highlight state. Any other code is ignored.
     */
    fun updateButtonState(@MenuType type: Int, state: Boolean) {
        when (type) {
            DEFAULT_MENU_TYPE -> binding.highlightButton.setHighlighted(state, false)
            3 -> binding.detailedEditButton.setHighlighted(state, false)
        }
    }

    fun refreshUi() {
        // This does nothing until a layer has been set.
        val layer = currentLayer ?: return

        val is3f = layer.enable3D
        val type = layer.type
        val name = layer.name
        with(binding) {
            val isSupportPanels = type == LayerType.VIDEO ||
                    type == LayerType.PHOTO ||
                    type == LayerType.TEXT ||
                    type == LayerType.VECTORS ||
                    type == LayerType.EMPTY ||
                    type == LayerType.COMPOSITION ||
                    type == LayerType.GIF ||
                    type == LayerType.DYNAMIC_IMAGE ||
                    type == LayerType.DYNAMIC_VIDEO
            detailedEditButton.isVisible = isSupportPanels

            // Detailed edit stays highlighted while the layer has 3D enabled.
            updateButtonState(3, is3f)

            // Hidden for 3D layers and for EMPTY, COMPOSITION and GIF types.
            createCompositionButton.isVisible =
                (type == LayerType.VIDEO ||
                        type == LayerType.PHOTO ||
                        type == LayerType.TEXT ||
                        type == LayerType.VECTORS ||
                        type == LayerType.DYNAMIC_IMAGE ||
                        type == LayerType.DYNAMIC_VIDEO) && !is3f

            binding.layerNameText.text = name
            // The bind group stays hidden when no checker is assigned.
            binding.bindGroup.isVisible = checkLayerTypeBindAvailable?.invoke(type) ?: false
            val avp = layer.content as? CompositionContent
            // Non-composition content casts to null, so this needs a composition layer that
            // carries a pre-rendered video.
            preRenderButton.isVisible = type == LayerType.COMPOSITION && avp?.preRenderVideo != null
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // This callback also fires when an ancestor's visibility changes. Only this view's own
        // changes are reported.
        if (changedView === this) {
            actionListener?.onVisibilityChanged(visibility == View.VISIBLE)
        }
    }

    fun setupListener(listener: OnLayerNavigationBarActionListener?) {
        this.actionListener = listener
    }

    fun setupUiState(layer: LayerUI?) {
        fun show(layer: LayerUI) {
            currentLayer = layer
            // When already visible, the content is refreshed in place with no slide.
            if (visibility == View.VISIBLE) {
                refreshUi()
            } else {
                visibility = View.VISIBLE
                translationY = -navigationOffset
                animate()
                    .translationYBy(navigationOffset)
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(100)
                    .withStartAction {
                        // While set, new setupUiState calls are postponed until the animation
                        // ends.
                        deferUiUpdate = true
                    }
                    .withEndAction {
                        deferUiUpdate = false
                        // The UI is refreshed only after the 100 ms slide-in finishes.
                        refreshUi()
                    }
                    .start()
            }
        }

        fun hide() {
            animate()
                .translationYBy(-navigationOffset)
                .setInterpolator(AccelerateInterpolator())
                .setDuration(100)
                .withStartAction {
                    deferUiUpdate = true
                }
                .withEndAction {
                    deferUiUpdate = false
                    visibility = View.GONE
                    // The layer is cleared only after the slide-out, so clicks during hiding still
                    // act on the old layer.
                    currentLayer = null
                }
                .start()
        }
        // 动画进行中时延迟处理
        if (deferUiUpdate) {
            // The call is retried after 100 ms and defers again if an animation is still running.
            ViewLifecycleUtils.launchDelayedOnMain(this, 100) {
                setupUiState(layer)
            }
        } else if (layer != null) {
            show(layer)
        } else {
            hide()
        }
    }

    private var deferUiUpdate = false

    /**
     * Null when no layer is set or the layer has no text info.
     */
    val navigationContent: String?
        get() = currentLayer?.getTextInfo()?.content
}
