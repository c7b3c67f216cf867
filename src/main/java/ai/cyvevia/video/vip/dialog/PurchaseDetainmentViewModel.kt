/*
 * Holds the detainment dialog's shared state. stateFlow carries the preloaded image result and
 * starts at Idle.EMPTY, while eventFlow and sharedEvents carry string events. On creation it wraps
 * the repository's curveRepository in a TaggedFlow and, when the locale is not simplified Chinese,
 * launches loadInfo to build and save the detainment info.
 */
package ai.cyvevia.video.vip.dialog

import ai.cyvevia.datastore.TaggedFlow
import ai.cyvevia.video.editor.preset.PresetHelper
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.cyvevia.action.ValueHolder as Action
import app.cyvevia.action.Idle
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.curve.transform.DetainmentRepositoryImpl

/**
 * 拦截页面
 */
@HiltViewModel
class PurchaseDetainmentViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    repository: DetainmentRepositoryImpl,
    val purchaseInfoStore: PresetHelper
) : ViewModel() {
    /**
     * preloadImage writes Success or FailResult here.
     */
    val stateFlow = MutableStateFlow<Action>(Idle.EMPTY)

    /**
     * eventFlow stays mutable for internal emitters, and sharedEvents is the read-only view for
     * collectors; with no replay, an event emitted while nothing collects is not delivered later.
     */
    internal val eventFlow = MutableSharedFlow<String>()
    val sharedEvents = eventFlow.asSharedFlow()

    val stateObserver: TaggedFlow

    init {
        // curveRepository must be a TaggedFlow, or construction fails here with a
        // ClassCastException.
        stateObserver = TaggedFlow(repository.curveRepository as TaggedFlow, this, 13)

        // Info is loaded only for non-simplified-Chinese locales, and the load runs in
        // viewModelScope, so it is cancelled when the view model is cleared.
        if (!ContextUtils.isSimplifiedChinese(context)) {
            viewModelScope.launch { loadInfo(
                repositoryHolder = repository,
                model = this@PurchaseDetainmentViewModel
            ) }
        }
    }
}
