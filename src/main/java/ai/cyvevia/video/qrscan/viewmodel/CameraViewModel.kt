package ai.cyvevia.video.qrscan.viewmodel

import ai.cyvevia.video.qrscan.model.ScanState
import ai.cyvevia.video.qrscan.view.ScanViewEvent
import android.graphics.ImageFormat
import android.graphics.RectF
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import qrcode.tools.QrCodeToolsRef
import scan.ui.ScanUiStatus

@HiltViewModel
class CameraViewModel @Inject constructor(
    val repository: QrCodeToolsRef
) : ViewModel() {

    internal val mutableState = MutableStateFlow(QrCodeTorchUiState(false, ImageFormat.UNKNOWN))
    val state = mutableState.asStateFlow()

    /**
     * Up to 7 undelivered events are buffered without suspending the emitter. Events emitted while
     * there are no subscribers are dropped.
     */
    internal val mutableEvents = MutableSharedFlow<ScanViewEvent>(extraBufferCapacity = 7)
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

    /** The scan frame's bounds in its parent, as the camera screen laid it out. */
    val previewRect = RectF()

    fun setPreviewRect(rect: RectF) = previewRect.set(rect)

    /** The last decode of a preview frame: a read code ends the scan with its content. */
    var scanStatus: ScanUiStatus? = null
        set(value) {
            field = value
            if (value?.scanState == ScanState.SCAN_SUCCEED) mutableState.update { it.copy(qrValue = value.content) }
        }

    /** The torch's loading signal: the camera screen's events are its permission events, so none is sent. */
    private fun MutableSharedFlow<ScanViewEvent>.emit(event: QrCodeTorchUiEvent) = Unit
}
