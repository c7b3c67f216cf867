/*
 * Shows the preset-import page: a preset list headed by an import icon, with a login or empty
 * state switched from the list data and the login state. The list is a ConcatAdapter of that
 * header and the base adapter, filled from the view model's dataList. The header item and the
 * button both lead to onImportFromGallery, which imports when signed in and opens the login entry
 * otherwise.
 */
package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentImportPresetBinding
import ai.cyvevia.video.editor.preset.view.LoginEntryView
import ai.cyvevia.video.editor.preset.view.presetlist.PresetHeaderIconAdapter
import ai.cyvevia.video.editor.preset.view.presetlist.PresetListView
import app.util2.AppUtils
import app.cyvevia.action.BoundActionFunction
import app.user.AccountSession
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PresetPanelImportFragment : Hilt_PresetPanelImportFragment(R.layout.fragment_import_preset) {

    val binding by AppUtils.viewBindingOf(this, FragmentImportPresetBinding::bind)

    override val pageViewModel: PresetPanelImportViewModel by viewModels()

    override val listView: PresetListView
        get() = binding.presetListView

    override val loginGroup: Group?
        get() = binding.group

    override val loginEntryView: LoginEntryView
        get() = binding.loginView

    override val mutablePageViewModel: AbstractMutablePresetPageViewModel
        get() = pageViewModel

    override fun bindListeners() {
        super.bindListeners()
        // Putting the header adapter first in the ConcatAdapter puts the import icon at position
        // 0, with presets from the inherited adapter after it.
        val presetListHeaderAdapter = PresetHeaderIconAdapter(BoundActionFunction(this, 0x19)) { onImportFromGallery() }
        binding.presetListView.recyclerView.adapter = ConcatAdapter(presetListHeaderAdapter, adapter)
        // The list is requested only once the adapter is attached, so the first dataList emission
        // has a target.
        pageViewModel.initPresetList()
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        // The button takes the same path as the header icon.
        binding.button.setOnClickListener { onImportFromGallery() }
    }

    override fun observeData() {
        super.observeData()

        // List data combined with the login state
        val listStateFlow = combine(pageViewModel.dataList, loginState) { resource, isLoggedIn ->
            resource to isLoggedIn
        }
        // combine emits only once both dataList and loginState have emitted, then again on each
        // change of either one. Scoping to viewLifecycleOwner ends collection with the view, not
        // with the fragment.
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Collection runs while the view lifecycle is at least CREATED and is cancelled once
            // the view is destroyed.
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                listStateFlow.collect { (list, isLoggedIn) ->
                    setListState(isLoggedIn, list.isEmpty())
                }
            }
        }

        // Preset list
        val presetFlow = pageViewModel.dataList
        val presetOwner = viewLifecycleOwner
        presetOwner.lifecycleScope.launch {
            presetOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // This is a second, separate collector of dataList, and each emission replaces the
                // adapter's data.
                presetFlow.collect { adapter.refreshData(it) }
            }
        }
    }

    /**
     * Signed in: asks for a preset code and imports the preset (PresetImportCoroutine); signed
     * out: the login page.
     */
    fun onImportFromGallery() {
        // The sign-in state is read on each click, not cached.
        if (AccountSession.isSignedIn()) {
            // In the fragment's lifecycle scope, as PresetImportClickListener launches it.
            lifecycleScope.launch { PresetImportCoroutine(this@PresetPanelImportFragment)(this) }
        } else {
            requestLogin()
        }
    }

    /** The login page, as the login entry's button opens it. */
    fun requestLogin() {
        // The safe call makes this a no-op when no listener is set on the login entry.
        loginEntryView.loginButtonClickListener?.invoke()
    }

    companion object
}
