/*
 * Shows or removes the single-track preset panel to match the item state. A null item tears down
 * any existing panel, gives its scale back to the main track panel and removes the panel from its
 * parent. A non-null item reuses the panel, or creates one below the play controls. It then copies
 * scroll range, frame width, mask and offset from the item and builds a knob track view whose
 * drawers depend on the layer type. That view is installed on the track. The panel is stored on
 * the callback at the end, so the next call finds it.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.trackpanel2.preset.PresetSingleTrackPanel
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.cyvevia.action.ColorPalette
import com.google.common.reflect.L
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import app.editor.layer.AudioWaveDrawer
import app.editor.layer.LayerFrameRenderer
import app.editor.layer.LayerItem
import app.editor.layer.RepeatedBitmapDrawer
import app.editor.layer.StripeBackgroundDrawer
import app.editor.layer.TrackRangeDrawer
import app.trackpanel.knob.KnobArrowDrawer
import app.trackpanel.knob.KnobTrackItemView

class TrackPanelUpdater(
    private val fragment: EditorFragment
) {
    /**
     * Set before calling update; null means the panel should be hidden.
     */
    var item: PresetTrackUiState? = null

    suspend fun update() {

        val currentItem = item
        // The callback holds the panel between calls, so this method reads the panel from it and
        // writes it back.
        val callback = fragment.effectLazy.value
        val currentFragment = callback.fragment

        if (currentItem == null) {
            val currentPanel = callback.panel
            if (currentPanel != null) {
                // The main track panel takes over the panel's scale, so zoom carries across the
                // teardown.
                currentFragment.binding.trackPanel.scale = currentPanel.scale
                val parentGroup = currentPanel.parent as? ViewGroup
                parentGroup?.let {
                    it.removeView(currentPanel)
                }
                // Cleared so that the next non-null item builds a new panel.
                callback.panel = null
            }

        } else {
            var panel = callback.panel
            if (panel == null) {
                // Created only when no panel exists yet; after that it is reused while items keep
                // arriving.
                panel = PresetSingleTrackPanel(currentFragment.requireContext())
                panel.trackOperationCallback = callback
                // Starts at the main track panel's scale, the reverse of the copy done in the
                // teardown branch.
                panel.scale = currentFragment.binding.trackPanel.scale
                // 插入到 playOperationView 下方, 高度 100dp
                val binding = currentFragment.binding
                val params = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    dpToPx(100)
                )
                params.topToBottom = R.id.playOperationView
                // Inserting at the anchor view's index puts the panel before the anchor in child
                // order, so the anchor draws over it.
                val index = binding.root.indexOfChild(binding.anchorView)
                binding.root.addView(panel, index, params)
            }

            val track = panel.trackView

            // 同步面板状态
            panel.viewModel.apply {
                // The maximum scroll comes from the total frame count and the frame width from
                // fps, both taken from the item.
                setMaxScroll(currentItem.totalFrame)
                setFrameWidth(currentItem.fps)
                setMaskOptions(currentItem.maskRangeInfo)
                setScrollOffset(currentItem.frame)
            }

            // Redraw the track, the pointer's timecode and the frame view so they show the values
            // just set.
            track.refresh()
            panel.pointerView.updateTimecode()
            panel.frameView.invalidate()

            // 真正展示轨道
            val layer = currentItem.layer
            val viewModel = track._viewModel
            // The track's view model gets the layer first, because the drawers built below use it
            // as selector, synchronizer and resource fetcher.
            viewModel.setTrack(layer)

            // 这里的内容通过 viewModel 获取或者等效处理
            val trackView = KnobTrackItemView(track)
            trackView.apply {
                this.selector = viewModel
                timeScale.c = viewModel
                trackSynchronizer = viewModel
                timeScale.d_2 = viewModel
                timeScale.b = viewModel
                resourceFetcher = viewModel.getResourceFetcher()
                // Chooses a drawer by layer type: frame renderer for video, repeated bitmap for
                // photos, waveform for audio and stripes for compositions; any other type takes
                // the else branch.
                this.layerDrawer = when (layer.type) {
                    LayerType.VIDEO -> LayerFrameRenderer(timeScale, resourceFetcher, track, selector)
                    LayerType.PHOTO -> RepeatedBitmapDrawer(
                        timeScale,
                        resourceFetcher,
                        track,
                        selector
                    )

                    LayerType.AUDIO -> AudioWaveDrawer(timeScale, null)
                    LayerType.COMPOSITION -> StripeBackgroundDrawer(track, selector)
                    else -> L(selector)
                }
                fxLabelDrawer = KnobArrowDrawer(timeScale, resourceFetcher, selector, track)
                totalFrameBgDrawer = TrackRangeDrawer(timeScale, track, 1)
                // The item is marked selected whenever the selector reports mask info.
                item = LayerItem(
                    guid = layer.guid,
                    trackIndex = -1,
                    startFrame = layer.startFrame,
                    frameCount = layer.frameCount,
                    iconResourceId = layer.getTypeIcon(),
                    // 无速度标识时为 -1
                    textColor = if (layer.getSpeedIcon() != null) ColorPalette.toColorInt(ColorPalette.primary) else -1,
                    backgroundColor = layer.getTypeColor(),
                    content = layer.content,
                    name = layer.name,
                    type = layer.type,
                    isSelected = selector.getMaskInfo() != null,
                    isEnable = layer.enable,
                    audioInfo = layer.audioInfo
                )
                // Both drawers are bound to the same item before layout runs.
                layerDrawer.bindLayer(item)
                fxLabelDrawer.bindLayer(item)
                layout(false)

                // Installing this view as the track's drawers and invalidating makes the track
                // paint through it.
                track.drawers = trackView
                track.invalidate()
            }
            // Stored even when the panel already existed, so later calls reuse it and a null item
            // can remove it.
            callback.panel = panel
        }
    }
}
