package ai.cyvevia.video.login.view

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class DefaultLoginViewModel @Inject constructor() : BaseLoginViewModel() {

    val decoder: MutableStateFlow<Any?> = MutableStateFlow(null)

    override fun getScene(): BaseLoginViewModel.Scene {
        return BaseLoginViewModel.Scene.LOGIN
    }

    /**
     * Read-only view of decoder. It holds null until decoder is set.
     */
    val state: StateFlow<Any?> = decoder.asStateFlow()


}
