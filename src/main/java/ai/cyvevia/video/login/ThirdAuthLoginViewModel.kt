package ai.cyvevia.video.login

import ai.cyvevia.video.login.view.BaseThirdAuthLoginViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@HiltViewModel
class ThirdAuthLoginViewModel @Inject constructor() : BaseThirdAuthLoginViewModel() {
    /**
     * With no replay and no buffer, emit waits for every active collector, and an event sent while
     * nobody collects is lost.
     */
    val loginEvents =
        MutableSharedFlow<Any>(
            replay = 0,
            extraBufferCapacity = 0,
            onBufferOverflow = BufferOverflow.SUSPEND
        )
    val loginEventFlow = loginEvents.asSharedFlow()
}
