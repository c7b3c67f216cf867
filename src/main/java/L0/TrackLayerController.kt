package L0

import ai.cyvevia.video.editor.trackpanel2.view.layer.drawer.LayerDrawer
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackSynchronizer
import android.view.View
import com.google.common.reflect.L
import com.renbenix.cyvevia.util.extensions.ContextUtils
import dagger.Lazy
import app.editor.dispatch.TrackDimens
import app.editor.layer.BeatMarkerDrawer
import app.editor.layer.LayerItem

/**
 * Either holds the lazily provided dynamic material and audio library use cases, or lays out
 * and draws a single [LayerItem] on a track of [parent].
 */
class TrackLayerController {
      /**
       * These hold either Lazy wrappers or plain objects, depending on the constructor, so they
       * are typed Any?.
       */
      val addMaterialLayerUseCaseLazy: Any?
      var preprocessingMaterialUseCaseLazy: Any? = null
      var replaceDynamicMaterialLazy: Any? = null
      var restructureDynamicMaterialListLazy: Any? = null
      val getDynamicMaterialDataLazy: Any?
      var getAudioLibDataLazy: Any? = null
      var restructureAudioLibListLazy: Any? = null
      var prepareResourceLazy: Any? = null

    /**
     * Only the View constructor sets this; reading it on instances built by the other constructors
     * throws.
     */
    lateinit var parent: View

    // Maps frames to x positions and widths on the track
    val adapter: L?
    lateinit var trackSynchronizer: TrackSynchronizer
    lateinit var layerDrawer: LayerDrawer

    lateinit var item: LayerItem

    /** The track's beat markers, placed by the same time converter as [layerDrawer]. */
    internal val trackFrameLabelDrawer by lazy(LazyThreadSafetyMode.NONE) {
        BeatMarkerDrawer(adapter as L, parent)
    }

    /**
     * Leaves adapter null, so the cast in updateLayer fails on instances built here.
     */
    constructor(
        addDynamicMaterialLayerLazy: Lazy<*>,
        preprocessingMaterialUseCaseLazy: Lazy<*>,
        replaceDynamicMaterialLazy: Lazy<*>,
        restructureDynamicMaterialListLazy: Lazy<*>,
        getDynamicMaterialDataLazy: Lazy<*>,
        getAudioLibDataLazy: Lazy<*>,
        restructureAudioLibListLazy: Lazy<*>,
        prepareResourceLazy: Lazy<*>
    ) {
        this.addMaterialLayerUseCaseLazy = addDynamicMaterialLayerLazy
        this.preprocessingMaterialUseCaseLazy = preprocessingMaterialUseCaseLazy
        this.replaceDynamicMaterialLazy = replaceDynamicMaterialLazy
        this.restructureDynamicMaterialListLazy = restructureDynamicMaterialListLazy
        this.getDynamicMaterialDataLazy = getDynamicMaterialDataLazy
        this.getAudioLibDataLazy = getAudioLibDataLazy
        this.restructureAudioLibListLazy = restructureAudioLibListLazy
        this.prepareResourceLazy = prepareResourceLazy
        this.adapter = null
    }

	constructor(
		layerAddUseCase: Any?,
		preprocessMaterialUseCase: Any?,
		replaceMaterialUseCase: Any?,
		restructureMaterialListUseCase: Any?,
		materialDataUseCase: Any?,
		audioDataUseCase: Any?,
		restructureAudioListUseCase: Any?,
		audioResourceUseCase: Any?
	) {
		this.addMaterialLayerUseCaseLazy = layerAddUseCase
		this.preprocessingMaterialUseCaseLazy = preprocessMaterialUseCase
		this.replaceDynamicMaterialLazy = replaceMaterialUseCase
		this.restructureDynamicMaterialListLazy = restructureMaterialListUseCase
		this.getDynamicMaterialDataLazy = materialDataUseCase
		this.getAudioLibDataLazy = audioDataUseCase
		this.restructureAudioLibListLazy = restructureAudioListUseCase
		this.prepareResourceLazy = audioResourceUseCase
		this.adapter = null
	}

    /**
     * Callers must also assign trackSynchronizer, layerDrawer and item before calling updateLayer.
     */
    constructor(parent: View) {
        this.parent = parent
        this.addMaterialLayerUseCaseLazy = null
        this.getDynamicMaterialDataLazy = null
        this.adapter = L(21, false)
    }

    /**
     * Recomputes the draw rectangle of [item] from the synchronizer's frame count and the
     * item's start frame and frame count, updates whether it is in view and hands it to
     * [layerDrawer].
     *
     * @param forced If `true`, [LayerDrawer.bindLayer] is called before [LayerDrawer.unbindLayer].
     */
    fun updateLayer(forced: Boolean) {
        val adapter = this.adapter as L
        val syncTasks = trackSynchronizer
        // x comes from synchronizer frame count minus start frame, e.g. 300 and 100 give F(200).
        val startX = adapter.F(syncTasks.getFrameCount() - item.startFrame)
        // Width is mapped separately from frameCount and offset by startX.
        val endX = adapter.E(item.frameCount )+ startX
        // The rectangle is inset 2 dp from the top and bottom of the track height.
        item.drawRect.set(
            startX,
            ContextUtils.dpToPxFloat(2),
            endX,
            (TrackDimens.trackHeight - ContextUtils.dpToPx(2)).toFloat()
        )
        // item is reassigned, so later reads and the drawer see the updated inView.
        item = item.copy(
            isVisible = adapter.U(item.drawRect)
        )
        if (forced) {
            layerDrawer.bindLayer(item)
        }
        // Runs on every call, forced or not.
        layerDrawer.unbindLayer(item)
    }
}
