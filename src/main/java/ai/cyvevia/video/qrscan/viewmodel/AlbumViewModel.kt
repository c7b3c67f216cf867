/*
 * Holds the album screen's state. A selection and a loading flag are each exposed read-only over a
 * mutable StateFlow. A media paging flow is built once from the application instance when the view
 * model is created.
 */
package ai.cyvevia.video.qrscan.viewmodel

import album.AlbumPermissions
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cyvevia.util.CommonUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.evnolia.EditorHelper
import qrcode.tools.QrCodeToolsHolder
import qrcode.tools.QrCodeToolsRef

@HiltViewModel
class AlbumViewModel @Inject constructor(
    qrCodeTools: QrCodeToolsHolder,
    val repository: QrCodeToolsRef
) : ViewModel() {


    internal val mutableSelection = MutableStateFlow<Any?>(null)
    val selection = mutableSelection.asStateFlow()

    val albums: Flow<*> = run {
        val context = CommonUtils.getAppInstance()
        EditorHelper.createMediaPagingFlow(context, null, AlbumPermissions.secondInstance)
    }

    internal val mutableLoading = MutableStateFlow<Boolean>(false)
    val loading = mutableLoading.asStateFlow()
    /**
     * The update runs in a coroutine on viewModelScope, so once the view model is cleared the call
     * no longer changes the value.
     */
    fun setLoading(isLoading: Boolean) {
        viewModelScope.launch {
            mutableLoading.value = isLoading
        }
    }
}
