package ai.cyvevia.video.editor.preset.view

import ai.cyvevia.video.editor.preset.DeleteTipStore
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.editor.popup.DeleteHintPopup
import app.editor.popup.GuideAllowCheckCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Shows the "long press to delete" hint over a user's preset page once: when the page's view is
 * created and the hint was never saved as shown, the list is loaded again ([recover]); once that
 * load has succeeded ([showDeleteGuide] true) the hint points at the list's item at position 1.
 */
class PresetDeleteGuideHelper(
    private val contextProvider: () -> Context,
    private val recover: () -> Unit,
    private val scopeProvider: () -> CoroutineScope,
) : DefaultLifecycleObserver {

    val presetDataStore by lazy { DeleteTipStore(contextProvider()) }
    val guideOverlay by lazy { DeleteHintPopup(contextProvider()) }

    private val allowState = MutableStateFlow(false)
    val allowFlow: StateFlow<Boolean> = allowState

    /** The page's preset list; set by the page before its view lifecycle starts. */
    lateinit var recyclerView: RecyclerView

    private var checkJob: Job? = null

    override fun onCreate(owner: LifecycleOwner) {
        checkJob = scopeProvider().launch {
            if (presetDataStore.readDeleteTip()) return@launch
            recover()
            GuideAllowCheckCoroutine(this@PresetDeleteGuideHelper).run()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        checkJob?.cancel()
        checkJob = null
        allowState.value = false
        guideOverlay.dismiss()
    }

    /** The page's view scope, in which the hint is brought into view (PanelStateLambda 1). */
    val coroutineScope: CoroutineScope get() = scopeProvider()

    /** Brings the list's first items into view for the hint ([showGuide] of the companion). */
    fun showGuide() = showGuide(this)

    /** [loaded]: the list has loaded again after [recover]. */
    fun showDeleteGuide(loaded: Boolean) {
        allowState.value = loaded
    }

    companion object {
        /** One hint check at a time, across pages. */
        val mutex = Mutex()

        /** Brings the list's first items into view so the item at position 1 can be pointed at. */
        fun showGuide(helper: PresetDeleteGuideHelper) {
            helper.recyclerView.scrollToPosition(0)
        }
    }
}
