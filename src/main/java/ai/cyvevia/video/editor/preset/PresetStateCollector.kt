/*
 * Applies values from a flow to a fixed-preset page fragment, and kind decides how each value is
 * read. For kind 0 the value is a login flag: it switches between the login entry and the preset
 * list, and it configures the list once the user is logged in. For any other kind the value is the
 * Result of a preset delete, which drives the loading dialog, a failure toast, and removal of the
 * deleted item.
 */
package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.R
import ai.cyvevia.video.state.Failure
import ai.cyvevia.video.state.Idle
import ai.cyvevia.video.state.Result
import ai.cyvevia.video.state.Success
import com.renbenix.cyvevia.util.extensions.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class PresetStateCollector(val scope: CoroutineScope, val fragment: BaseFixedPresetPageFragment, val kind: Int) :
    FlowCollector<Any?> {

    // 0: login state, otherwise: result of deleting a preset
    override suspend fun emit(value: Any?) {
        val fragmentest = fragment
        when (kind) {
            0 -> {
                val isLogin = value as Boolean
                // 0 and 8 are View.VISIBLE and View.GONE, so exactly one of the two views is
                // shown.
                fragmentest.loginEntryView.visibility = if (!isLogin) 0 else 8
                fragmentest.listView.visibility = if (isLogin) 0 else 8
                if (isLogin) {
                    fragmentest.configPresetListView()
                }
            }
            else -> {
                // Any value that is not a Result throws ClassCastException. A Result that is none
                // of the three cases handled here is ignored.
                when (val result = value as Result<*>) {
                    is Failure -> {
                        fragmentest.loadingDialog.dismiss()
                        ToastUtils.showToast(
                            fragmentest.requireContext(),
                            fragmentest.getString(R.string.str_delete_fail_since_network)
                        )
                    }
                    Idle.INSTANCE -> fragmentest.loadingDialog.show()
                    is Success<*> -> {
                        // Success data must be the deleted preset's String id. Every item with
                        // that id is dropped, and the filtered list replaces the adapter data.
                        fragmentest.adapter.run { refreshData(items.filter { it.id != result.data as String }) }
                        fragmentest.loadingDialog.dismiss()
                    }
                }
            }
        }
    }
}
