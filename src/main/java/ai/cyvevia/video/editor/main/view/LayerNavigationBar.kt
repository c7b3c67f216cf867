/*
 * Shows the header bar for the selected layer: its name with a pencil for renaming, a back
 * control, and buttons for binding, pre-render, motion blur and 3D. Each tap is forwarded to an
 * OnLayerNavigationBarActionListener with the layer and a menu code. setupUiState drives the bar.
 * A non-null layer slides it down into view, after which refreshUi picks the visible buttons from
 * the layer's type, 3D flag and content. Null slides it up, then hides it and drops the layer.
 * deferUiUpdate is shared by these animations and setupUiState, which retries later while it is
 * set, and a confirmed rename comes back through onRenameConfirmed.
 */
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
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.renbenix.cyvevia.model.domain.LayerType as DomainLayerType
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.editor.model.LayerUI
import rename.LayerRenameController
import app.cyvevia.action.ColorPalette
import app.timeline2.CompositionContent

@SuppressLint("ClickableViewAccessibility")
class LayerNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LayerRenameOverlay.LayerRenameListener {

    // 重命名控制器
    private val renameController = LayerRenameController(context)

    /**
     * The slide distance, 50dp in pixels: show starts at -navigationOffset and moves by
     * +navigationOffset to rest, and hide moves by -navigationOffset from wherever the bar is.
     */
    private val navigationOffset = ContextUtils.dpToPxFloat(50)

    /**
     * Only menu code 0 (binding) has a constant; the other codes are written as literals where
     * they are used.
     */
    companion object {
        // 导航条类型
        private const val DEFAULT_MENU_TYPE = 0
    }

    /**
     * With SOURCE retention this marker exists only in source, so it labels Int parameters as menu
     * codes but enforces nothing at run time.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class MenuType

    /**
     * The layer the buttons act on. show sets it, onRenameConfirmed replaces it with a renamed
     * copy, and it is cleared only when the hide animation ends.
     */
    private var currentLayer: LayerUI? = null
    private var actionListener: OnLayerNavigationBarActionListener? = null
    /**
     * Decides from the layer type whether the binding group is shown; refreshUi hides the group
     * when this is unset.
     */
    var checkLayerTypeBindAvailable: ((DomainLayerType) -> Boolean)? = null

    /**
     * Inflated on first access, which the init block triggers, with this view as the parent the
     * layout is attached to. NONE drops synchronization, so access is expected from one thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        LayoutNavigationBarBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        // A clickable view consumes the touches it receives, so taps on the bar's empty areas stop
        // here.
        isClickable = true
        setBackgroundColor(ColorPalette.colorOf(ColorPalette.BACKGROUND))
        binding.run {
            // Menu codes sent to the listener are 0 binding, 1 pre-render, 2 motion blur, 3 3D and
            // 4 rename. Clicks do nothing while no layer is set.
            btMotionBlur.setOnClickListener { view ->
                currentLayer?.let { actionListener?.onMenuItemClicked(view, it, 2) }
            }
            menuBindingIcon.setOnClickListener { view ->
                currentLayer?.let { actionListener?.onMenuItemClicked(view, it, DEFAULT_MENU_TYPE) }
            }
            btPreRender.setOnClickListener { view ->
                currentLayer?.let { actionListener?.onMenuItemClicked(view, it, 1) }
            }
            // Back reports the current layer through onLayerChanged, not as a menu code.
            layerDetailBack.setOnClickListener {
                currentLayer?.let { actionListener?.onLayerChanged(it) }
            }
            btThreeD.setOnClickListener { view ->
                currentLayer?.let { actionListener?.onMenuItemClicked(view, it, 3) }
            }
        }

        // 设置触摸增加点击区域大小
        binding.layerDetailBack.doOnLayout {
            // Runs after the first layout, when getHitRect returns real bounds. It widens the back
            // control's touch area by 10dp on each side, so a 24dp square target becomes 44dp. The
            // delegate replaces any delegate the parent already had, since a ViewGroup holds only
            // one.
            val delegateArea = Rect()
            binding.layerDetailBack.getHitRect(delegateArea)
            delegateArea.left -= ContextUtils.dpToPx(10)
            delegateArea.right += ContextUtils.dpToPx(10)
            delegateArea.top -= ContextUtils.dpToPx(10)
            delegateArea.bottom += ContextUtils.dpToPx(10)
            val touchDelegate = TouchDelegate(delegateArea, binding.layerDetailBack)
            (binding.layerDetailBack.parent as ViewGroup).touchDelegate = touchDelegate
        }

        // 设置文字重命名
        renameController.navigationBar = this
        // The title may take the screen width less 208dp. For example, a 1080px screen at density
        // 3 gives 1080 - 504 - 120 = 456px.
        binding.layerTitle.maxWidth =
            ContextUtils.getScreenSize(context).width - ContextUtils.dpToPx(168) - ContextUtils.dpToPx(40)
        // Returning true on ACTION_DOWN keeps the gesture, so ACTION_UP arrives here. Only an UP
        // on the pencil opens the overlay, and every other event returns false.
        binding.layerTitle.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) return@setOnTouchListener true
            else if (event.action == MotionEvent.ACTION_UP) {
                // compoundDrawables is ordered left, top, right, bottom, so the pencil is index 2
                // in left-to-right layouts and index 0 in right-to-left ones. The title edge on
                // that same side is taken as well.
                val end = if (ContextUtils.isRtl(context)) 0 else 2
                val right = if (ContextUtils.isRtl(context)) binding.layerTitle.left else binding.layerTitle.right
                // 判断点击是否落在铅笔区域
                val drawableWidth = binding.layerTitle.compoundDrawables[end].bounds.width()
                // A tap counts as on the pencil when its raw x lies within one drawable width of
                // that edge. For example, right 900 and a 60px drawable accept a rawX of 840 or
                // more.
                val onPencil = if (ContextUtils.isRtl(context)) event.rawX <= (right + drawableWidth).toFloat()
                else event.rawX >= (right - drawableWidth).toFloat()
                if (onPencil) {
                    val location = IntArray(2)
                    getLocationOnScreen(location)
                    var text = binding.layerTitle.text.toString()
                    val activity = renameController.findActivity()
                    // Nothing opens without a live activity or while an overlay is already
                    // showing, yet the event is still consumed.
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
                        // The field is prefilled with the trimmed name, and the cursor is placed
                        // at its end.
                        overlay.editLayerNameEt.setText(text)
                        overlay.editLayerNameEt.setSelection(text.length)
                        overlay.editLayerNameEt.doAfterTextChanged { renameController.onTextChanged(it) }
                        // The keyboard's editor action confirms just like the confirm button, and
                        // returning true marks the action as handled.
                        overlay.editLayerNameEt.setOnEditorActionListener { _, _, _ ->
                            renameController.confirm()
                            true
                        }
                        overlay.editLayerNameClearIv.setOnClickListener { overlay.editLayerNameEt.setText("") }
                        overlay.tvRenameConfirm.setOnClickListener { renameController.confirm() }
                        // Taps that reach the overlay's root itself, rather than its input views,
                        // dismiss it.
                        overlay.root.setOnClickListener { renameController.dismiss() }
                        // 浮层从导航条所在位置开始覆盖
                        val params = ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        params.topMargin = location[1]
                        // Added to the activity's decor view, the overlay sits above the whole
                        // window content rather than inside this bar.
                        decorView.addView(overlay.root, params)
                        // The controller's focus runnable runs 100ms later, after the overlay has
                        // been attached.
                        overlay.editLayerNameEt.postDelayed(renameController.focusRunnable, 100)
                        val animator = ObjectAnimator.ofFloat(overlay.root, "alpha", 0f, 1f)
                        animator.duration = 200
                        animator.start()
                    }
                    // Set only after the overlay is attached, this flag makes the guard above
                    // block a second open until it is cleared.
                    renameController.isShowing = true
                    return@setOnTouchListener true
                }
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Only codes 0 (binding icon) and 3 (3D) carry a highlight; any other code is ignored.
     */
    fun updateButtonState(@MenuType type: Int, state: Boolean) {
        when (type) {
            DEFAULT_MENU_TYPE -> binding.menuBindingIcon.setHighlighted(state, false)
            3 -> binding.btThreeD.setHighlighted(state, false)
        }
    }

    /**
     * Returns at once without a layer. Everything is derived from the layer alone, so repeated
     * calls give the same result for the same layer.
     */
    fun refreshUi() {
        val layer = currentLayer ?: return

        val is3f = layer.enable3D
        val type = layer.type
        val name = layer.name
        with(binding) {
            // 3D is offered for nine layer types; any other type, such as PARTICLE, hides it.
            val isSupportPanels = type == DomainLayerType.VIDEO ||
                    type == DomainLayerType.PHOTO ||
                    type == DomainLayerType.TEXT ||
                    type == DomainLayerType.VECTORS ||
                    type == DomainLayerType.EMPTY ||
                    type == DomainLayerType.COMPOSITION ||
                    type == DomainLayerType.GIF ||
                    type == DomainLayerType.DYNAMIC_IMAGE ||
                    type == DomainLayerType.DYNAMIC_VIDEO
            btThreeD.isVisible = isSupportPanels

            // The 3D highlight follows enable3D even when the button is hidden.
            updateButtonState(3, is3f)

            // Motion blur drops EMPTY, COMPOSITION and GIF from the 3D list and is hidden while 3D
            // is on. For example, a TEXT layer with 3D enabled shows 3D but not motion blur.
            btMotionBlur.isVisible =
                (type == DomainLayerType.VIDEO ||
                        type == DomainLayerType.PHOTO ||
                        type == DomainLayerType.TEXT ||
                        type == DomainLayerType.VECTORS ||
                        type == DomainLayerType.DYNAMIC_IMAGE ||
                        type == DomainLayerType.DYNAMIC_VIDEO) && !is3f

            binding.layerTitle.text = name
            binding.menuBindingGroup.isVisible = checkLayerTypeBindAvailable?.invoke(type) ?: false
            val avp = layer.content as? CompositionContent
            // The as? cast yields null for non-composition content, and a composition without a
            // preRenderVideo also hides pre-render.
            btPreRender.isVisible = type == DomainLayerType.COMPOSITION && avp?.preRenderVideo != null
        }
    }

    /**
     * This method is also called for visibility changes inherited from ancestors; only changes to
     * this view itself reach the listener.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (changedView === this) {
            actionListener?.onVisibilityChanged(visibility == View.VISIBLE)
        }
    }

    fun setupListener(listener: OnLayerNavigationBarActionListener?) {
        this.actionListener = listener
    }

    /**
     * A non-null layer shows the bar and null hides it. While an animation runs, the call is
     * replayed 100ms later with the same argument, and each such call queues its own retry.
     */
    fun setupUiState(layer: LayerUI?) {
        fun show(layer: LayerUI) {
            currentLayer = layer
            // When the bar is already visible, only the layer and buttons change, with no
            // animation.
            if (visibility == View.VISIBLE) {
                refreshUi()
            } else {
                visibility = View.VISIBLE
                // The bar starts 50dp above rest and slides down. refreshUi runs only in the end
                // action, so the buttons show the new layer once the slide finishes.
                translationY = -navigationOffset
                animate()
                    .translationYBy(navigationOffset)
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(100)
                    .withStartAction {
                        deferUiUpdate = true
                    }
                    .withEndAction {
                        deferUiUpdate = false
                        refreshUi()
                    }
                    .start()
            }
        }

        // Until the end action runs, currentLayer still holds the old layer, so button taps during
        // the slide still report it.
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
                    currentLayer = null
                }
                .start()
        }
        // 动画进行中时延迟处理
        if (deferUiUpdate) {
            ViewLifecycleUtils.launchDelayedOnMain(this, 100) {
                setupUiState(layer)
            }
        } else if (layer != null) {
            show(layer)
        } else {
            hide()
        }
    }

    /**
     * True from the start to the end of a show or hide animation; only setupUiState reads it.
     */
    private var deferUiUpdate = false

    /** The renamed layer goes to the listener as menu code 4 and the title shows the new name. */
    override fun onRenameConfirmed(name: String) {
        // Without a current layer the new name is dropped. Otherwise the copy replaces
        // currentLayer, so later menu codes carry the new name.
        val layer = currentLayer?.copy(name = name) ?: return
        currentLayer = layer
        binding.layerTitle.text = name
        actionListener?.onMenuItemClicked(this, layer, 4)
    }

    /**
     * The current layer's text content from getTextInfo; null without a layer or when getTextInfo
     * returns null.
     */
    val navigationContent: String?
        get() = currentLayer?.getTextInfo()?.content

    /** updateButtonState under the name the binding popup's dismiss calls it by (menu 0 un-highlighted). */
    fun selectItem(@MenuType type: Int, state: Boolean) = updateButtonState(type, state)
}
