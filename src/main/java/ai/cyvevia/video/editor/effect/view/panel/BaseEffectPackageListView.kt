/*
 * An abstract FrameLayout that shows effect packages grouped into tabs, with one list per tab.
 * Subclasses assign tabLayout, packageListView and lineView in initViews. initViews runs in init
 * before the scroll and attach listeners are registered. populateTabs rebuilds the tabs and
 * packagesByTab, picks a starting tab and submits that tab's packages. updatePackages refreshes
 * the same map only while the view is visible. packagesByTab, keyed by tab position, is read by
 * the attach listener and the category lookups. scrollOffset accumulates vertical scroll to decide
 * whether the divider line shows.
 */
package ai.cyvevia.video.editor.effect.view.panel

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.effect.model.EffectPackageUI
import ai.cyvevia.video.editor.effect.view.EffectsPackageListView
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes as stringRes
import app.effects.EffectPackageGroupUI
import app.effect.panel.TabSelectionListener

/**
 * selectByKeyword only changes how populateTabs picks the first tab to select.
 */
abstract class BaseEffectPackageListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val selectByKeyword: Boolean = false
) : FrameLayout(context, attrs, defStyleAttr) {

    internal lateinit var tabLayout: TabLayout
    internal lateinit var packageListView: EffectsPackageListView
    internal lateinit var lineView: View
    internal var layoutLutImport: ConstraintLayout? = null
    /**
     * Running sum of dy reported by onScrolled; populateTabs resets it to 0 once a new list is
     * applied.
     */
    internal var scrollOffset = 0
    /**
     * Keyed by tab position, so it must stay aligned with the tabs in tabLayout.
     */
    internal val packagesByTab = mutableMapOf<Int, List<EffectPackageUI>>()
    private var tabSelectionListener: TabSelectionListener? = null

    var onPackageSelected: ((EffectPackageUI) -> Unit)? = null
        set(value) {
            field = value
            // packageListView must already be assigned, which initViews does during construction.
            packageListView.onPackageClickListener = field
        }
    var onListScrollStateChanged: ((Int) -> Unit)? = null
    var onSearchClicked: (() -> Unit)? = null
    var onLutImportClicked: (() -> Unit)? = null
    var onclick: (() -> Unit)? = null
    var onItemShow: ((String, String, Boolean) -> Unit)? = null
    var onCategorySelected: ((String) -> Unit)? = null

    init {
        initViews()
        packageListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                onListScrollStateChanged?.invoke(newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Example: scrolling down 20px and then up 15px leaves 5px, below the 12dp
                // threshold, so the line is hidden again.
                scrollOffset += dy
                lineView.visibility =
                    if (scrollOffset < 12.dpToPx()) View.INVISIBLE else View.VISIBLE
            }
        })
        packageListView.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            // Lives as long as this listener, so a key seen in one tab stays recorded across tab
            // switches and list refreshes.
            private val shownKeys = mutableSetOf<String>()

            override fun onChildViewAttachedToWindow(view: View) {
                // adapterPosition can be NO_POSITION (-1); getOrNull then yields null and nothing
                // is reported.
                val position = packageListView.getChildViewHolder(view).adapterPosition
                packagesByTab[tabLayout.selectedTabPosition]?.getOrNull(position)?.let { data ->
                    val key = "${data.categoryId}_${data.effectKey}"
                    // the key is recorded even when no listener is set
                    val isFirstShow = shownKeys.add(key)
                    // isFirstShow is true only the first time a given category and effect key pair
                    // is attached.
                    onItemShow?.invoke(data.categoryId, data.id, isFirstShow)
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }
        })
    }

    protected abstract fun initViews()

    fun populateTabs(selectId: String?, packages: List<EffectPackageGroupUI>) {
        // An empty list keeps the existing tabs and data untouched.
        if (packages.isEmpty()) return
        tabLayout.removeAllTabs()
        packagesByTab.clear()
        packages.forEachIndexed { index, groupUI ->
            val tab = tabLayout.newTab()
            // The "_CustomLut" group gets the localized import label instead of its own name.
            val content = if (groupUI.id == "_CustomLut") {
                R.string.str_import.stringRes(App.instance)
            } else {
                groupUI.name
            }
            // Tabs are added unselected, so building them selects nothing.
            tabLayout.addTab(tab.setText(content), false)
            packagesByTab[index] = groupUI.effectPackages
        }
        // The previous listener is removed so repeated calls keep exactly one registered. It is
        // added only after all tabs exist.
        tabSelectionListener?.let { tabLayout.removeOnTabSelectedListener(it) }
        tabSelectionListener = TabSelectionListener(this).also { tabLayout.addOnTabSelectedListener(it) }
        // Keyword mode with selectId picks the matching group, or -1 if none matches. Without
        // selectId, it picks the first selected group, else index 1. Otherwise it picks the first
        // selected group, else 0. Example: with no group selected, keyword mode starts on the
        // second tab and normal mode on the first.
        val firstSelectIndex = if (selectByKeyword) {
            if (!selectId.isNullOrEmpty()) {
                packages.indexOfFirst { it.id == selectId }
            } else {
                val firstHavePkgIndex = packages.indexOfFirst { it.isSelected }
                if (firstHavePkgIndex < 0) 1 else firstHavePkgIndex
            }
        } else {
            val packageIndex = packages.indexOfFirst { it.isSelected }
            if (packageIndex < 0) 0 else packageIndex
        }
        tabLayout.getTabAt(firstSelectIndex)?.let { tabLayout.selectTab(it) }
        // scroll back to the start once the new list has been applied
        packageListView.adapter.submitList(packagesByTab[tabLayout.selectedTabPosition]?.toList() ?: return) {
            scrollOffset = 0
            lineView.visibility = View.INVISIBLE
            packageListView.scrollToPosition(0)
        }
    }

    fun getCurrentCategoryId(): String = getCategoryIdAt(tabLayout.selectedTabPosition)

    fun getCategoryIdAt(position: Int) : String {
        // A missing position or a tab with no packages falls back to "_CustomLut".
        return packagesByTab[position]?.firstOrNull()?.categoryId ?: "_CustomLut"
    }

    fun getSelectedItem(): EffectPackageUI? {
        // Reads the adapter's current list, not packagesByTab.
        return packageListView.currentList.firstOrNull { it.isSelected }
    }

    companion object {
        @JvmStatic
        fun updatePackages(view: BaseEffectPackageListView, packages: List<EffectPackageGroupUI>) {
            val packagesByTab = view.packagesByTab
            if (view.visibility == View.VISIBLE) {
                packages.forEachIndexed { index, groupUI ->
                    packagesByTab[index] = groupUI.effectPackages
                }
                val firstSelectIndex = packages.indexOfFirst { it.isSelected }
                // When no group is selected, the current tab stays.
                if (firstSelectIndex != -1) {
                    view.tabLayout.getTabAt(firstSelectIndex)?.let { view.tabLayout.selectTab(it) }
                }
                // There is no completion callback, so unlike populateTabs the scroll position and
                // divider state are kept.
                view.packageListView.adapter
                    .submitList(packagesByTab[view.tabLayout.selectedTabPosition]?.toList() ?: return)
            }
        }

        @JvmStatic
        fun setTabBold(view: BaseEffectPackageListView, position: Int, bold: Boolean) {
            // Expects TabLayout's first child to hold the tab views, each with its TextView at
            // child index 1. If the casts fail, nothing changes.
            val tabsContainer = view.tabLayout.getChildAt(0) as? ViewGroup
            (tabsContainer?.getChildAt(position) as? ViewGroup)?.getChildAt(1)
                ?.let { it as? TextView }?.setTypeface(null, if (bold) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
