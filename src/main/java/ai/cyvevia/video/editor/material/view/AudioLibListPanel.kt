/*
 * Shows a category's audio packages in an AudioListView and forwards use, preview and exposure
 * events to panelCallback, each tagged with the selected category id. createRecyclerView builds
 * the list once and caches it in audioListView, which reset and submitPackages then use, so it
 * must run first. submitPackages scrolls to the top only when the category changed since the last
 * load. finish stores a start time, and reset reports the seconds elapsed since then.
 */
package ai.cyvevia.video.editor.material.view

import app.material.ui.AudioLibUi

import app.util.CommonHelpers

import ai.cyvevia.video.collect.gen.pagecost.GenPanelEditingPanel.SubPage
import ai.cyvevia.video.editor.FunctionType
import ai.cyvevia.video.editor.effect.view.panel.DragPanelState
import ai.cyvevia.video.editor.material.model.IMaterialPackage

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import kotlin.jvm.JvmOverloads

class AudioLibListPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_FLAG
) : BaseCategoryListView<AudioLibUi>(context, attrs, defStyleAttr), DragPanelState {

    override val functionType: FunctionType
        get() = FunctionType.SOUND_EFFECT

    /**
     * 标记上次加载的是哪个分类的数据
     */
    private var lastCategoryIndex = -1

    private var startTimeMillis: Long = -1L

    override fun finish() {
        startTimeMillis = System.currentTimeMillis()
    }

    /**
     * Clears the category marker and reported ids so the next load scrolls to the top and
     * exposures are reported again. Page cost is in whole seconds: start 125000 ms and now 185500
     * ms give start "125" and cost "60".
     */
    override fun reset() {
        super.reset()
        lastCategoryIndex = -1
        audioListView.reportedPackageIds.clear()
        panelCallback?.onPanelClosed()
        val page = SubPage.PANEL_SOUND
        val startTime = (startTimeMillis / 1000).toString()
        val cost = ((System.currentTimeMillis() - startTimeMillis) / 1000).toString()
        CommonHelpers.sendPageCost("panel_editing_panel", page.value, startTime, cost, "page_cost")
    }

    override fun submitPackages(
        data: List<AudioLibUi>,
        shouldRearrangeToFront: Boolean
    ) {
        /**
         * 如果是切换的分类，则滚动到顶部
         */
        val rearrange = if (lastCategoryIndex != currentSelectedCategoryIndex) 0 else -1
        // rearrange is 0 after a category switch, so the scroll runs in submitList's commit
        // callback, after the new list is applied; -1 keeps the current position.
        audioListView.adapter.submitList(data) {
            if (rearrange >= 0) {
                audioListView.scrollToPosition(rearrange)
            }
        }
        // Recorded after submitting, so the next call for the same category keeps its scroll
        // position.
        lastCategoryIndex = currentSelectedCategoryIndex
    }

    /**
     * Returns the cached view on later calls, so the listeners and the audioListView reference are
     * set only once. Each listener reads selectedCategoryId when it fires, not when it is created.
     */
    override fun createRecyclerView(): RecyclerView {
            if (::audioListView.isInitialized) {
                return audioListView
            }
            return AudioListView(context).apply {
                onAudioUseListener = { panelCallback?.onPackageConfirmed(selectedCategoryId, it) }
                onAudioPlayOrPauseClickListener = { panelCallback?.onPackagePreview(selectedCategoryId, it) }
                // Maps the exposed ids back to packages in the adapter's current list before
                // passing them on.
                onPackageDisplayListener = { ids ->
                    panelCallback?.onPackageListLoaded(selectedCategoryId, adapter.currentList.filter { it.packageId in ids })
                }
                audioListView = this
            }
    }

    override fun getCallback(): IMaterialPackageListCallback? = panelCallback

    var panelCallback: IAudioLibListPanelCallback? = null

   private lateinit var audioListView: AudioListView

    companion object {
        const val DEFAULT_FLAG = 0
    }

}
