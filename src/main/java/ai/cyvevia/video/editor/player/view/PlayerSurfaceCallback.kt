/*
 * Rebuilds the player's renderer whenever the surface changes size or format, then queues the
 * current frame so the new surface shows it. surfaceChanged takes one of two paths based on the
 * view model's isActive flag, which is read under a lock on the view model. When active, it
 * rebuilds only if the player state is not IdlePlayerState. When inactive, it always rebuilds and,
 * once per view model, starts resource and video loading. surfaceDestroyed releases the renderer
 * under a matching rule, with the view model serving as both the shared state and the lock.
 */
package ai.cyvevia.video.editor.player.view

import ai.cyvevia.video.editor.IdlePlayerState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import log.AppLogger
import coroutine.I_2

import android.view.SurfaceHolder

class PlayerSurfaceCallback(val fragment: BasePlayerFragment) : SurfaceHolder.Callback {
    override fun surfaceCreated(holder: SurfaceHolder) {
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // isActive is read under the view model's monitor, the same lock the block below holds
        // while it sets hasStartedLoading.
        val isActive = fragment.viewModel.let { synchronized(it) { it.isActive } }
        if (isActive) {
            // On the active path an idle player keeps its current renderer, and no frame is
            // queued.
            if (fragment.viewModel.playerStateHolder.state.value != IdlePlayerState) {
                // The renderer built for the previous surface is released before a new one is
                // bound to holder.surface with the new width and height.
                fragment.viewModel.release()
                fragment.viewModel.initRenderer(
                    fragment.mediaInfo,
                    holder.surface,
                    width,
                    height,
                    fragment.duration,
                    fragment.scale
                ) { renderStep, canvas, _ ->
                    when (renderStep) {
                        RenderStep.BEFORE_TRACK -> {
                            val size = ProjectManager.getInstance().currentWorkSpace.getContentSize();
                            // The active path draws tracks with exportCompositeOpacity, while the
                            // inactive path below always uses 1.0f.
                            fragment.viewModel.renderTracks(canvas, fragment.viewModel.exportCompositeOpacity, RenderSize(size.width, size.height, fragment.scale),
                                false, fragment.viewModel.createSrcRects(), fragment.viewModel.createDstRects())
                        }

                        RenderStep.AFTER_TRACK -> {
                        }

                        else -> {}
                    }
                }
                fragment.viewModel.enqueueFrame(fragment.viewModel.currentFrame)
            }
        } else {
            fragment.viewModel.release()
            fragment.viewModel.initRenderer(
                fragment.mediaInfo,
                holder.surface,
                width,
                height,
                fragment.duration,
                fragment.scale
            ) { renderStep, canvas, _ ->
                when (renderStep) {
                    RenderStep.BEFORE_TRACK -> {
                        // This path builds the renderer even when idle, so the idle check runs on
                        // every draw and an idle player draws no tracks.
                        if (fragment.viewModel.playerStateHolder.state.value != IdlePlayerState) {
                            val size = ProjectManager.getInstance().currentWorkSpace.getContentSize()
                            fragment.viewModel.renderTracks(canvas, 1.0f,
                                RenderSize(size.width, size.height, fragment.scale), false,
                                fragment.viewModel.createSrcRects(),
                                fragment.viewModel.createDstRects()
                            )
                        }
                    }

                    RenderStep.AFTER_TRACK -> {
                    }

                    else -> {}
                }
            }
            val viewModel = fragment.viewModel
            synchronized(viewModel) {
                // Loading is started only once per view model.
                if (!viewModel.hasStartedLoading) {
                    viewModel.hasStartedLoading = true
                    // prepareResources is launched with I_2.a as its coroutine context, separate
                    // from the video load below.
                    viewModel.viewModelScope.launch(I_2.a) {
                        viewModel.prepareResources()
                    }
                    val videoSpecification = viewModel.videoSpecification
                    // A missing specification is recorded as an exception rather than thrown, so
                    // surface setup goes on without loading any video.
                    if (videoSpecification == null) {
                        AppLogger.crashlytics().recordException(IllegalArgumentException("videoSpecification must NOT be null"))
                    }
                    if (videoSpecification != null) {
                        val path = videoSpecification.path
                        // A specification without a path silently skips loadVideo.
                        if (path != null) {
                            viewModel.viewModelScope.launch {
                                viewModel.loadVideo(videoSpecification, path)
                            }
                        }
                    }
                }
            }
            fragment.viewModel.enqueueFrame(fragment.viewModel.currentFrame)
        }
        // The player view becomes clickable only once surfaceChanged has run.
        fragment.binding.playerView.isClickable = true
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Release runs if the view model is inactive or the player has left idle.
        val isActive = fragment.viewModel.let { synchronized(it) { it.isActive } }
        if (!isActive || fragment.viewModel.playerStateHolder.state.value != IdlePlayerState) {
            fragment.viewModel.release()
        }
    }
}
