/*
 * Receives the search dialog's flow values and applies them to the view and view model, with type
 * choosing the role. A keyword starts a search in the view model's scope, checked against the
 * editor's current layer type. A result list fills the result list and its empty message. Any
 * other list shows or hides the history list. A value of the wrong kind for type fails its cast
 * with ClassCastException.
 */
package ai.cyvevia.video.editor.effect.search

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorViewModel
import ai.cyvevia.video.editor.effect.model.EffectPackageUI
import android.view.View
import androidx.lifecycle.viewModelScope
import com.renbenix.cyvevia.util.extensions.ContextUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class EffectSearchResultCollector(
    val scope: CoroutineScope,
    private val fragment: EffectSearchDialogFragment,
    private val type: Int
) : FlowCollector<Any> {

    // 0: search keyword, 1: search results, otherwise search history
    override suspend fun emit(p1: Any) {
        when (type) {

            0 -> {
                val data = p1 as String
                val viewModel = fragment.viewModel
                // Throws if mEditorViewModel is not an EditorViewModel; a null current layer gives
                // a null layerType.
                val currentLayer = (fragment.mEditorViewModel as EditorViewModel).getCurrentLayer()
                val layerType = currentLayer?.type
                viewModel.viewModelScope.launch {
                    searchEffects(data, viewModel, layerType)
                }
            }
            1 -> {
                val list = p1 as List<EffectPackageUI>

                if (list.isEmpty()) {

                    // With no results, blank input gets the search prompt and typed input gets the
                    // no-result text.
                    val string = if (fragment.binding.etInput.text.toString().length == 0) {

                        ContextUtils.getStringRes(
                            R.string.str_search_effect,
                            App.instance.getAppInstance()
                        )

                    } else {


                        ContextUtils.getStringRes(
                            R.string.str_search_no_result,
                            App.instance.getAppInstance()
                        )

                    }


                    fragment.binding.tvNoResult.text =

                        string
                }
                fragment.binding.tvNoResult.visibility =
                    if (list.isEmpty()) View.VISIBLE else View.GONE
                val effectsPackageListView = fragment.binding.rvResult
                // toList() gives the adapter a separate list from the emitted one; scrollToTop
                // runs in the submit callback.
                effectsPackageListView.adapter.submitList(list.toList()) {
                    effectsPackageListView.scrollToTop()
                }
            }

            else -> {

                val list = p1 as List<EffectPackageUI>
                // An empty history only hides the list, so the adapter keeps its old entries until
                // a non-empty list arrives.
                if (list.isEmpty()) {
                    fragment.binding.rvHistory.visibility = View.GONE
                } else {
                    fragment.binding.rvHistory.visibility = View.VISIBLE
                    fragment.binding.rvHistory.adapter.submitList(list.toList())
                }
            }
        }

    }

}
