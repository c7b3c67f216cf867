package ai.cyvevia.video.settings.redeem

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import Y0.MultiTypeHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class RedeemViewModel @Inject constructor(
    val primaryDispatchers: MultiTypeHandler,
    val secondaryDispatchers: MultiTypeHandler,
) : ViewModel() {
    /**
     * Type 1 sends redemption to the member flow in RedeemRequestCoroutine; any other value
     * redeems points.
     */
    val _uiState = MutableStateFlow(RedeemType(1))
    val uiState: StateFlow<RedeemType> = _uiState.asStateFlow()

    /**
     * Carries both errors and RedeemSuccess. With no replay, anything emitted while no collector
     * is subscribed is lost.
     */
    val _errorEvents = MutableSharedFlow<RedeemResult>()
    val errorEventFlow: SharedFlow<RedeemResult> = _errorEvents.asSharedFlow()
}
