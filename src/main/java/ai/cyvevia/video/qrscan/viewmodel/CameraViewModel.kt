package ai.cyvevia.video.qrscan.viewmodel

import android.graphics.ImageFormat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import qrcode.tools.QrCodeToolsRef

@HiltViewModel
class CameraViewModel @Inject constructor(
    val repository: QrCodeToolsRef
) : ViewModel() {

    internal val mutableState = MutableStateFlow<QrCodeTorchUiState?>(null)
    val state = mutableState.asStateFlow()

    /**
     * Up to 7 undelivered events are buffered without suspending the emitter. Events emitted while
     * there are no subscribers are dropped.
     */
    internal val mutableEvents = MutableSharedFlow<QrCodeTorchUiEvent>(extraBufferCapacity = 7)
    val events = mutableEvents.asSharedFlow()


    fun setTorch(on: Boolean) {
        viewModelScope.launch {
            // Loading is signalled before the torch state changes.
            mutableEvents.emit(QrCodeTorchUiEvent.EnableLoading)
            // The first call creates the state with ImageFormat.UNKNOWN. Later calls keep the
            // existing format and only change isTorchEnabled.
            mutableState.value = state.value?.copy(isTorchEnabled = on) ?: QrCodeTorchUiState(
                isTorchEnabled = on,
                ImageFormat.UNKNOWN
            )
        }
    }

}
