package ai.cyvevia.video.login

import ai.cyvevia.video.login.view.BaseThirdAuthLoginViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

@HiltViewModel
class ThirdAuthLoginViewModel @Inject constructor() : BaseThirdAuthLoginViewModel() {
    /**
     * Buffered, so an event sent while nobody collects (the sheet stopped behind the sign-in page)
     * waits for the next collector, which takes it once.
     */
    val loginEvents = Channel<Any>(Channel.BUFFERED)
    val loginEventFlow = loginEvents.receiveAsFlow()
}
