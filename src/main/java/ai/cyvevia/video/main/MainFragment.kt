/*
 * Builds the main screen as a ViewPager2 of pages made from the tabs array, linked to a TabLayout
 * whose custom tab views are restyled by styleTab. On a first entry, the operation dialog in
 * onResume is held back until BackStackChangeListener reports an EditorFragment on the back stack
 * and sets shouldObserve. Operation configs are refreshed once per onCreate. Three MainFlowHolder
 * flows are collected while the view is started, each through a TabUiCollector with its own index.
 */
package ai.cyvevia.video.main

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentMainBinding
import ai.cyvevia.video.home.HomeDispatchFunction
import ai.cyvevia.video.template.dialog.detail.TemplateDetailDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renbenix.cyvevia.uiwidget.R as UiWidgetR
import dagger.hilt.android.AndroidEntryPoint
import app.cyvevia.convert.ColorResolver
import viewbinding.viewBindingOf
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import operation.OperationDialogManager
import us.renbenix.cyvevia.repository.RemoteFirstFetcher

@AndroidEntryPoint()
class MainFragment : Hilt_MainFragment(R.layout.fragment_main) {

    companion object {

        /**
         * The tab layout and chromeBrowser backgrounds are shared by all tabs, so the most recent
         * call sets them. For example, selecting the tab with id 0 gives a dark background and a
         * white icon, while an unselected tab always gets color_second_level.
         */
        fun styleTab(owner: MainFragment, tab: TabLayout.Tab, selection: Boolean) {
            // The cast succeeds only because the mediator in onViewCreated gives every tab a
            // CustomTabView.
            val customTabView = tab.customView as CustomTabView
            // The dark style only applies to the selected first tab
            val darkTheme = selection && owner.tabs[tab.position].id == 0
            val backgroundResource = if (darkTheme) {
                UiWidgetR.color.color_main_tab_layout_dark
            } else {
                UiWidgetR.color.color_main_tab_layout_light
            }
            owner.binding.tabLayout.setBackgroundResource(backgroundResource)
            owner.binding.chromeBrowser.setBackgroundResource(backgroundResource)
            customTabView.apply {
                textView.apply {
                    setTextColor(if (darkTheme) darkTextColor else lightTextColor)
                    isSelected = selection
                    setTextStyle(selection)
                }
                val tintColor = if (darkTheme) {
                    android.R.color.white
                } else {
                    UiWidgetR.color.color_first_level
                }
                val iconTint = if (!selection) UiWidgetR.color.color_second_level else tintColor
                icon.setImageTintList(ColorStateList.valueOf(ColorResolver.resolveColor(iconTint)))
            }
        }

    }

    val binding by viewBindingOf(FragmentMainBinding::bind)

    internal val viewModel: MainViewModel by viewModels()

    /** The position of each tab the user selects (TabPositionEmitter); HomeFragment follows it. */
    val mutableState = MutableSharedFlow<Int>()

    /**
     * This is a read-only view of mutableState. With no replay, positions emitted while nothing
     * collects are dropped.
     */
    val state: SharedFlow<Int> = mutableState

    @Suppress("UNCHECKED_CAST")
    val tabs: Array<MainNavItem> by lazy {
        // The array is built once, on first access. The adapter, the mediator and styleTab all
        // index into it, so the same position means the same tab in each. Because the cast is
        // unchecked, a wrong element type shows up only when an element is read.
        HomeDispatchFunction(this, 3).invoke() as Array<MainNavItem>
    }

    /**
     * The dialog is dismissed whenever this fragment is hidden.
     */
    var templateDetailDialog: TemplateDetailDialog? = null

    @Inject
    lateinit var operationRepository: RemoteFirstFetcher

    /**
     * This flag gates showOperationDialog in onResume. It is false after a first entry until
     * BackStackChangeListener sets it back to true.
     */
    var shouldObserve = true

    /** Cleared by MainActivity when a deep link brings a template to open. */
    var observeTemplateJson = true

    /** Opens the template detail of the shared project [templateId] (see TemplateLoader). */
    suspend fun loadTemplate(templateId: String) {
        TemplateLoader(this, templateId).load()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, shouldObserve stays true and no back stack listener is added.
        arguments?.let { bundle ->
            val firstEntry = bundle.getBoolean("key_first_entry", false)
            shouldObserve = !firstEntry
            if (firstEntry) {
                // The coroutine is tied to this fragment's lifecycleScope and suspends until the
                // listener resumes it.
                lifecycleScope.launch {
                    suspendCancellableCoroutine<Unit> {
                        parentFragmentManager.addOnBackStackChangedListener(BackStackChangeListener(this@MainFragment, it))
                    }
                }
            }
        }
        // Hilt injects fields during onAttach, so operationRepository is already set here. The
        // refresh runs in the manager's own scope, not in this fragment's.
        OperationDialogManager.getInstance(requireContext()).apply {
            val repository = operationRepository
            scope.launch {
                refreshConfigs(repository)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            templateDetailDialog?.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        if (shouldObserve) {
            // onResume runs on every resume, so the dialog check can run more than once per
            // fragment.
            viewLifecycleScope.launch {
                showOperationDialog(this@MainFragment)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewPager.apply {
            // Swiping is off, so pages change only through tab selection via the mediator.
            isUserInputEnabled = false
            offscreenPageLimit = 1
            adapter = object : FragmentStateAdapter(this@MainFragment) {
                override fun getItemCount() = tabs.size

                // A new fragment comes from onSelect each time the adapter asks for one, and the
                // cast throws if onSelect returns anything else.
                override fun createFragment(position: Int): Fragment = tabs[position].onSelect.invoke() as Fragment
            }
        }
        binding.tabLayout.addOnTabSelectedListener(TabSelectionListener(this))
        // smoothScroll is false, so a tab switch jumps to its page without animation.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, true, false) { tab, position ->
            tab.customView = CustomTabView(requireContext()).apply {
                icon.setImageResource(tabs[position].iconRes)
                textView.text = tabs[position].title
            }
        }.attach()

        val cStateFlow = MainFlowHolder.commandState
        val commandOwner = viewLifecycleOwner
        commandOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view stops and restarts it on start,
            // so no UI updates are applied while the view is not visible.
            commandOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                cStateFlow.collect(TabUiCollector(this, this@MainFragment, 0))
            }
        }
        val x1StateFlow = MainFlowHolder.eventState
        val eventOwner = viewLifecycleOwner
        eventOwner.lifecycleScope.launch {
            eventOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                x1StateFlow.collect(TabUiCollector(this, this@MainFragment, 1))
            }
        }
        val x2StateFlow = MainFlowHolder.resultState
        val resultOwner = viewLifecycleOwner
        resultOwner.lifecycleScope.launch {
            resultOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                x2StateFlow.collect(TabUiCollector(this, this@MainFragment, 2))
            }
        }
    }
}
