/*
 * A base fragment that hosts a shared player layout: a sized surface for video, a play toggle and
 * a single-track panel that follows the view model's current frame. attachPlayerView puts the
 * layout into a container and wires the surface callbacks and flow observers. It then posts
 * onPlayerSetup. addTrackLayer builds one layer from the subclass's abstract values and installs a
 * drawer for it on the panel's track view. Playback is paused on pause, on stop and by
 * stopScrolling.
 */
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
import ai.cyvevia.video.editor.trackpanel2.viewmodel.BaseTrackSelector
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.SurfaceHolder
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.viewModels
import app.editor.model.AudioInfo
import com.google.common.reflect.L
import com.renbenix.cyvevia.model.domain.LayerType
import app.timeline2.VideoContent
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode
import app.editor.layer.AudioWaveDrawer
import app.editor.layer.StripeBackgroundDrawer
import app.editor.layer.LayerItem
import app.editor.layer.RepeatedBitmapDrawer
import app.editor.layer.LayerFrameRenderer
import app.editor.model.LayerUI
import L0.TrackLayerController
import app.gl.VideoSpecification

@AndroidEntryPoint
abstract class BasePlayerFragment(@LayoutRes layoutRes: Int) : Hilt_BasePlayerFragment(layoutRes) {

    open val viewModel: BasePlayerViewModel by viewModels()
    /**
     * It is inflated once and reused on every attach. Because the lazy is unsynchronized, it must
     * only be touched from the main thread.
     */
    val playerBinding: FragmentBaseCommonPlayerLayoutBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentBaseCommonPlayerLayoutBinding.inflate(layoutInflater)
    }
    /**
     * It is used only to defer onPlayerSetup to a later main-thread message.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * It is created on first attach and then reused, so the panel gets the same callback object
     * each time.
     */
    private val trackOperationCallback = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelTrackCallback(viewModel)
    }

    /**
     * surfaceCreated passes the surface view's current width and height. surfaceChanged does
     * nothing, so later size changes are not sent to the view model.
     */
    internal val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            viewModel.configureSurface(
                mediaInfo, holder.surface, playerBinding.surfaceView.width, playerBinding.surfaceView.height, duration, scale
            )
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

        }

        // Only audio is released when the surface goes away; playback state is left to onPause and
        // onStop.
        override fun surfaceDestroyed(holder: SurfaceHolder) {
            viewModel.releaseAudio()
        }
    }

    /**
     * Chooses a video layer and a live surface when true. When false, it builds a photo layer and
     * the surface view is removed from the layout.
     */
    var isVideo = true

    /**
     * The values come from the subclass. For example, startPosition 30 and trackOffset 90 give
     * startFrame 30, frameCount 90 and a content end value of 120.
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
        // The two branches differ only in the type and the frame rate. A video layer gets
        // media.fps, and a photo layer gets null.
        val data = if (isVideo) SingleTrackUiState(
            viewModel.getCurrentFrame(),
            media.videoFrameCount,
            scale,
            LayerUI(
                guid = "",
                name = "",
                resourceId = layerName,
                resourceOffset = startPosition,
                resourceFrameRate = media.fps,
                type = LayerType.VIDEO,
                startFrame = startPosition,
                frameCount = trackOffset,
                effectCount = null,
                audioInfo = contentSpecification.audioInfo,
                content = contentSpecification,
            ),
        ) else SingleTrackUiState(
            viewModel.getCurrentFrame(),
            media.videoFrameCount,
            scale,
            LayerUI(
                guid = "",
                name = "",
                resourceId = layerName,
                resourceOffset = startPosition,
                resourceFrameRate = null,
                type = LayerType.PHOTO,
                startFrame = startPosition,
                frameCount = trackOffset,
                effectCount = null,
                audioInfo = contentSpecification.audioInfo,
                content = contentSpecification,
            ),
        )

        // The last frame is set before the current frame, and the panel is then moved to that
        // frame.
        val panel = playerBinding.trackPanel as SingleTrackPanel
        // The scroll limit is the media's total frame count, not the layer's frameCount.
        panel.viewModel.setMaxScroll(data.frameCount)
        val frame = data.currentFrame
        panel.updateCurrentFrame(frame)
        val layer = data.layer
        // With no layer, only the panel's position is updated.
        if (layer != null) {
            val trackView: SingleTrackView = panel.trackView
            val controller = TrackLayerController(trackView)
            // The adapter and the controller both receive the track view model, so the chosen
            // drawer shares it.
            val drawState = controller.adapter as L
            val trackViewModel: SingleTrackPanelViewModel = trackView.viewModel
            controller.trackSynchronizer = trackViewModel
            drawState.b = trackViewModel
            val fetcher: TrackResourceFetcher = trackViewModel.getResourceFetcher()
            // Pick the drawer that matches the layer's type
            controller.layerDrawer = when (layer.type) {
                LayerType.PHOTO -> RepeatedBitmapDrawer(drawState, fetcher, trackView, trackViewModel)
                LayerType.VIDEO -> LayerFrameRenderer(drawState, fetcher, trackView, trackViewModel)
                LayerType.AUDIO -> AudioWaveDrawer(drawState, null)
                LayerType.COMPOSITION -> StripeBackgroundDrawer(trackView, trackViewModel)
                else -> L(null as BaseTrackSelector?)
            }
            // The overlay over the layer is the controller's beat-marker drawer (same time scale
            // and view).
            controller.item = LayerItem(
                guid = layer.guid,
                trackIndex = -1,
                startFrame = layer.startFrame,
                frameCount = layer.frameCount,
                backgroundColor = layer.getTypeColor(),
                textColor = -1,
                iconResourceId = layer.getTypeIcon(),
                content = layer.content,
                name = layer.name,
                type = layer.type,
                isSelected = layer.selected,
                isEnable = layer.enable,
                audioInfo = layer.audioInfo,
            )
            // The drawer binds the item only after the drawer and the item are both assigned.
            controller.updateLayer(true)
            // The track view draws through the controller from now on. invalidate forces a redraw
            // with the new layer.
            trackView.drawers = controller
            trackView.invalidate()
        }

    }

    override fun onPause() {
        super.onPause()
        // Pausing again in onStop is harmless and covers a stop that follows an already-paused
        // state.
        viewModel.pausePlayback()
    }

    override fun onStop() {
        super.onStop()
        viewModel.pausePlayback()
    }

    /**
     * When b is true, the video size is not applied, and the surface view keeps whatever size it
     * had, or measures normally if none was set.
     */
    fun attachPlayerView(container: FrameLayout, videoSize: Size, b: Boolean) {

        val root = playerBinding.root
        (root.parent as? ViewGroup)?.removeView(root)

        if (isVideo && !b) {
            playerBinding.surfaceView.videoSize = videoSize
            playerBinding.surfaceView.invalidate()
        }

        container.addView(playerBinding.root)
        playerBinding.playIcon.setOnClickListener {
            viewModel.toggleControl()
        }

        (playerBinding.trackPanel as SingleTrackPanel).trackOperationCallback = trackOperationCallback.value
        // The icon shows icon_play_on while playing and icon_play_pause otherwise.
        observeLatestOn(viewModel.isPlayingFlow) { playing ->
            playerBinding.playIcon.setImageResource(if (playing) R.drawable.icon_play_on else R.drawable.icon_play_pause)
        }

        // For photos, the surface view is taken out of the layout, so surfaceCreated never fires
        // and configureSurface is not called.
        if (isVideo) {
            playerBinding.surfaceView.holder.apply {
                // Removing before adding keeps repeated attaches from registering the callback
                // twice.
                removeCallback(surfaceCallback)
                addCallback(surfaceCallback)
            }
        } else {
            (playerBinding.surfaceView.parent as? ViewGroup)?.removeView(playerBinding.surfaceView)
        }

        // Every emitted frame moves the panel, keeping the timeline in step with playback.
        observeOn(viewModel.currentFrameFlow) { newFrame ->
            (playerBinding.trackPanel as SingleTrackPanel).updateCurrentFrame(newFrame)
        }

        // Posting runs the hook after this method and the current main-thread work finish, once
        // the layout is in its container.
        handler.post {
            onPlayerSetup()
        }

    }

    open fun onPlayerSetup() {
        // Subclasses might implement
    }

    /**
     * Besides pausing, it ends any running fling so the panel stops at its present frame instead
     * of coasting on.
     */
    fun stopScrolling() {
        viewModel.pausePlayback()
        // Manually stop scrolling
        (playerBinding.trackPanel as SingleTrackPanel).gestureController.scroller.forceFinished(true)
    }

    /**
     * Subclasses supply these. startPosition defaults to duration, and scale defaults to the media
     * frame rate, for example 30f at 30 fps.
     */
    abstract val trackOffset: Int
    abstract val duration: Int
    abstract val mediaInfo: VideoSpecification
    open val startPosition: Int
        get() = duration

    abstract val layerName: String
    open val scale: Float get() = mediaInfo.fps

}
