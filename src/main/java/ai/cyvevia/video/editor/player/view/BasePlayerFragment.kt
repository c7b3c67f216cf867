package ai.cyvevia.video.editor.player.view

import ai.cyvevia.video.R
import ai.cyvevia.video.base.BaseFragment
import ai.cyvevia.video.databinding.FragmentBaseCommonPlayerLayoutBinding
import ai.cyvevia.video.editor.BasePlayerViewModel
import ai.cyvevia.video.editor.SingleTrackUiState
import ai.cyvevia.video.editor.trackpanel2.SingleTrackPanel
import ai.cyvevia.video.editor.trackpanel2.view.SingleTrackView
import ai.cyvevia.video.editor.trackpanel2.viewmodel.SingleTrackPanelViewModel
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackResourceFetcher
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackSynchronizer
import ai.cyvevia.video.editor.trackpanel2.viewmodel.BaseTrackSelector
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.SurfaceHolder
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.viewModels
import audio.AudioInfo
import com.google.common.reflect.L
import com.renbenix.cyvevia.model.domain.LayerType
import app.timeline2.VideoContent
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode
import layerdraw.AudioLayerDrawer
import layerdraw.CompositionLayerDrawer
import app.editor.layer.LayerItem
import layerdraw.PhotoLayerDrawer
import layerdraw.TrackLayerOverlay
import layerdraw.VideoLayerDrawer
import app.editor.model.LayerUI
import L0.TrackLayerController
import app.util2.AppUtils
import app.gl.VideoSpecification

@AndroidEntryPoint
abstract class BasePlayerFragment(@LayoutRes layoutRes: Int) : BaseFragment(layoutRes) {

    open val viewModel: BasePlayerViewModel by viewModels()
    /**
     * Created once and kept across attachPlayerView calls, so the same root view moves between
     * containers. Main-thread access only.
     */
    val binding: FragmentBaseCommonPlayerLayoutBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentBaseCommonPlayerLayoutBinding.inflate(layoutInflater)
    }
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Built on first attach; later attaches hand the panel this same instance.
     */
    private val trackOperationCallback = lazy(LazyThreadSafetyMode.NONE) {
        object : ViewModelTrackCallback(this@BasePlayerFragment) {

            override fun isPlaying(): Boolean {
                return viewModel.isPlayingFlow.value
            }

            override fun onPauseRequest() {
                viewModel.pausePlayback()
            }

            override fun onPlayRequest() {
                viewModel.resume()
            }

            override fun seekToFrame(frame: Int) {
                viewModel.seekTo(frame)
            }

        }
    }

    private val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            viewModel.bindSurface(holder.surface)
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

        }

        // Audio is released here whenever the surface goes away.
        override fun surfaceDestroyed(holder: SurfaceHolder) {
            viewModel.releaseAudio()
        }
    }

    var isVideo = true

    /**
     * Builds one layer from mediaInfo and the offsets and shows it in the track panel. For
     * example, duration 300 and trackOffset 30 give startPosition 300 and an end of 330.
     */
    fun addTrackLayer() {

        val media = mediaInfo
        val contentSpecification =
            VideoContent(
                startPosition,
                media.videoWidth,
                media.videoHeight,
                "",
                layerName,
                null,
                trackOffset,
                media.fps,
                null,
                AudioInfo(),
                false,
                false,
                startPosition + trackOffset,
            )
        // A video layer carries the media fps; a photo layer gets null.
        val data = if (isVideo) SingleTrackUiState(
            viewModel.getCurrentFrame(),
            media.videoFrameCount,
            scale,
            LayerUI(
                guid = "",
                id = "",
                layerName,
                startPosition,
                media.fps,
                LayerType.VIDEO,
                offset = trackOffset,
                content = contentSpecification,
            ),
        ) else SingleTrackUiState(
            viewModel.getCurrentFrame(),
            media.videoFrameCount,
            scale,
            LayerUI(
                guid = "",
                id = "",
                layerName,
                startPosition,
                null,
                LayerType.PHOTO,
                offset = trackOffset,
                content = contentSpecification,
            ),
        )

        // Scale and total frames are set before the current frame, and the panel is then scrolled
        // to that frame.
        val panel: SingleTrackPanel = binding.trackPanel
        panel.viewModel.updateScale(data.scale)
        panel.viewModel.updateTotalFrames(data.frameCount)
        val synchronizer: TrackSynchronizer = panel.viewModel
        val frame = data.currentFrame
        synchronizer.updateCurrentFrame(frame)
        panel.scrollToFrame(frame)
        val layer = data.layer
        // With no layer, only the panel's scale and position are updated.
        if (layer != null) {
            val trackView: SingleTrackView = panel.trackView
            val controller = TrackLayerController(trackView)
            val drawState: L = controller.drawState
            val trackViewModel: SingleTrackPanelViewModel = trackView._viewModel
            controller.trackSelector = trackViewModel
            controller.panelViewModel = trackViewModel
            drawState.b = trackViewModel
            val fetcher: TrackResourceFetcher = trackView._viewModel.resourceFetcher
            controller.resourceFetcher = fetcher
            // Pick the drawer that matches the layer's type
            val drawer: L = when (layer.type) {
                LayerType.PHOTO -> PhotoLayerDrawer(
                    drawState,
                    controller.resourceFetcher,
                    trackView,
                    controller.trackSelector,
                )
                LayerType.VIDEO -> VideoLayerDrawer(
                    drawState,
                    controller.resourceFetcher,
                    trackView,
                    controller.trackSelector,
                )
                LayerType.AUDIO -> AudioLayerDrawer(drawState, null)
                LayerType.COMPOSITION -> CompositionLayerDrawer(trackView, null)
                else -> L(null as BaseTrackSelector?)
            }
            controller.layerDrawer = drawer
            controller.overlay = TrackLayerOverlay(drawState, trackView)
            controller.layerItem = LayerItem(
                layer.guid,
                -1,
                layer.level,
                layer.offset,
                layer.startFrame(),
                if (layer.isHighlighted()) AppUtils.colorOf(AppUtils.highlightColor) else -1,
                layer.durationFrames(),
                L.I(layer),
                layer.id,
                layer.type,
                null,
                layer.selected,
                layer.locked,
                layer.properties,
                false,
            )
            // Data is set and refreshed only after the drawer, overlay and layer item are all
            // assigned.
            controller.layerDrawer.setLayerData(controller.layerData())
            controller.refresh(false)
            trackView.layerController = controller
            trackView.invalidate()
        }

    }

    /**
     * Playback is paused in both onPause and onStop.
     */
    override fun onPause() {
        super.onPause()
        viewModel.pausePlayback()
    }

    override fun onStop() {
        super.onStop()
        viewModel.pausePlayback()
    }

    fun attachPlayerView(container: FrameLayout, videoSize: Size, b: Boolean) {

        val root = binding.root
        (root.parent as? ViewGroup)?.removeView(root)

        // Video size is set only for video, and only when b is false.
        if (isVideo && !b) {
            binding.surfaceView.videoSize = videoSize
            binding.surfaceView.invalidate()
        }

        container.addView(binding.root)
        binding.playIcon.setOnClickListener {
            viewModel.toggleControl()
        }

        binding.trackPanel.setTrackOperationCallback(trackOperationCallback.value)
        observeLatestOn(viewModel.isPlayingFlow) { playing ->
            binding.playIcon.setImageResource(if (playing) R.drawable.icon_play_on else R.drawable.icon_play_pause)
        }

        // The callback is removed and then added again, so repeated attaches never register it
        // twice.
        if (isVideo) {
            binding.surfaceView.holder.apply {
                removeCallback(surfaceCallback)
                addCallback(surfaceCallback)
            }
        } else {
            (binding.surfaceView.parent as ViewGroup).removeView(binding.surfaceView)
        }

        observeOn(viewModel.currentFrameFlow) { newFrame ->
            val state = binding.trackPanel.getTrackUiState()
            val newProgress = state.newFrame(newFrame)
            binding.trackPanel.setTrackData(newProgress)
        }

        // Posted so onPlayerSetup runs after attachPlayerView returns and the view has been added.
        handler.post {
            onPlayerSetup()
        }

    }

    open fun onPlayerSetup() {
        // Subclasses might implement
    }

    fun stopScrolling() {
        viewModel.pausePlayback()
        // Manually stop scrolling
        binding.trackPanel.scrollController.scroller.forceFinished(true)
    }

    abstract val trackOffset: Int
    abstract val duration: Int
    abstract val mediaInfo: VideoSpecification
    /**
     * Defaults to duration.
     */
    open val startPosition: Int
        get() = duration

    abstract val layerName: String
    /**
     * Defaults to the media fps.
     */
    open val scale: Float get() = mediaInfo.fps

}
