/*
 * Panel for picking a curve, with two tabs for the Bezier and bounce categories, a list of the
 * shown category's curves, and close, edit-Bezier, copy and paste buttons. Button, tab and curve
 * clicks are passed to the listener, while the host sets what is displayed through setCurves and
 * updateSelection. Two categories are tracked: currentCurveCategory is the one on screen and
 * category is the one the selected curve belongs to. Button states depend on active, pasteable and
 * category together, so each setter recomputes the buttons it touches.
 */
package ai.cyvevia.video.editor.curve

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.LayoutCurveFunctionViewBinding
import ai.cyvevia.video.editor.curve.listener.CurveFunctionViewListener
import app.cyvevia.convert.ColorResolver
import app.util2.AppUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.uiwidget.R as UiWidgetR
import android.content.Context
import curve.CurveModel
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.material.tabs.TabLayout
import us.renbenix.cyvevia.repository.curve.Curve
import us.renbenix.cyvevia.repository.curve.Curve.Category
import kotlin.LazyThreadSafetyMode

class CurveFunctionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * When false, the mask covers the panel and the copy, paste and edit-Bezier buttons are
     * disabled.
     */
    private var active = false
    /**
     * Kept apart from active because paste needs both flags, so setActive and setPasteable can
     * each recompute btnPaste.
     */
    private var pasteable = false

    // 选中 item 所属的分类
    internal var category: Category? = null
    // 当前显示的分类
    var currentCurveCategory = Category.BEZIER
        private set
    internal var listener: CurveFunctionViewListener? = null
    private val binding: LayoutCurveFunctionViewBinding by AppUtils.createLazy(
        LazyThreadSafetyMode.NONE) {
        LayoutCurveFunctionViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setActive(active: Boolean) {
        this.active = active
        binding.maskView.visibility =
            if (active) GONE
            else VISIBLE
        updateBezierButton()
        val alpha = if (active) 1.0f else 0.3f
        binding.btnPaste.isEnabled = this.active && pasteable
        binding.btnCopy.alpha = alpha

        binding.btnCopy.isEnabled = active
        binding.btnPaste.alpha = alpha
    }

    fun updateSelection(category: Category, position: Int) {
        // A highlight is set only when the given category is the one shown; otherwise it is
        // cleared, because the position refers to a list that is not on screen. For example,
        // showing BEZIER and calling updateSelection(BOUNCE, 2) highlights nothing but still
        // records BOUNCE as category.
        if (category == currentCurveCategory) {
            binding.curveView.adapter?.let { adapter ->
                val count = adapter.currentList.size
                adapter.notifyItemRangeChanged(0, count)
                adapter.selectedPosition = position
            }
        } else {
            binding.curveView.adapter?.let { adapter ->
                val count = adapter.currentList.size
                adapter.notifyItemRangeChanged(0, count)
                adapter.selectedPosition = -1
            }
        }
        // A negative position means no selection, so the previously selected curve's category is
        // kept.
        if (position >= 0) {
            this.category = category
        }
        updateBezierButton()
    }

    internal fun updateBezierButton() {
        // Follows the selected curve's category rather than the displayed tab, so the button stays
        // enabled while the bounce tab is being browsed if a Bezier curve is selected.
        val enabled = active && category == Category.BEZIER
        binding.btnEditBezier.isEnabled = enabled
        binding.btnEditBezier.alpha = if (enabled) 1.0f else 0.3f
    }

    fun setCurves(list: List<CurveModel>, category: Category, position: Int) {
        currentCurveCategory = category
        if (position >= 0) {
            this.category = category
        }
        updateBezierButton()
        // Matches the tab order added in init, where index 0 is Bezier and index 1 is bounce; any
        // category other than BOUNCE shows tab 0.
        val index = when (category) {
            Category.BOUNCE -> 1
            else -> 0
        }
        binding.tabLayout.getTabAt(index)?.let { tab ->
            binding.tabLayout.selectTab(tab)
        }
        binding.curveView.adapter?.let { adapter ->
            adapter.selectedPosition = if (position < 0 || position >= list.size) -1 else position
            adapter.notifyItemRangeChanged(0, adapter.currentList.size)
            // A copy is submitted so that later changes to the caller's list cannot alter the list
            // being shown and diffed.
            adapter.submitList(list.toList())
        }
    }

    /**
     * The repository's preset curves as list items: the title, and the VIP sign on curves that
     * are not free. Every item takes the panel's curve icon (there is no icon per curve).
     */
    @JvmName("setPresetCurves")
    fun setCurves(list: List<Curve>, category: Category, position: Int) =
        setCurves(list.map { CurveModel(it.type, it.title, R.drawable.icon_edit_curve, !it.isFree) }, category, position)

    fun setPasteable(pasteable: Boolean) {
        this.pasteable = pasteable
        binding.btnPaste.isEnabled = active && pasteable
        // The tint reflects pasteable alone, while isEnabled also requires active.
        binding.btnPaste.imageTintList =
            ColorStateList.valueOf(
                if (pasteable) ColorResolver.resolveColor(UiWidgetR.color.color_first_level)
                else ColorResolver.resolveColor(UiWidgetR.color.label_quarternary)
            )
    }

    fun setupListener(listener: CurveFunctionViewListener?) {
        this.listener = listener
    }

    init {
        isClickable = true
        elevation = ContextUtils.dpToPxFloat(10)
        binding.btnClose.setOnClickListener {
            listener?.onClosed()
        }
        binding.curveView.setOnCurveClickListener {
            listener?.onCurveItemSelected(it)
        }
        // Consumes clicks so they do not reach the views below the mask
        binding.maskView.setOnClickListener { }

        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(ContextUtils.getStringRes(R.string.str_bezier,
            App.context)))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(ContextUtils.getStringRes(R.string.str_bounce,
            App.context)))
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Any tab position other than 0 is reported as BOUNCE.
                listener?.onCategorySelected(if (tab.position == 0) Category.BEZIER else Category.BOUNCE)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        binding.btnEditBezier.setOnClickListener {
            listener?.onSetupBezier()
        }
        binding.btnCopy.setOnClickListener {
            listener?.onCopy()
        }
        binding.btnPaste.setOnClickListener {
            listener?.onPaste()
        }
    }
}
