/*
 * Injects custom views under an activity by assigning their fields from providers. Most views take
 * theirs from the singleton component: thumbnail and pop-up views get frame and thumbnail
 * managers, the media explorer or the video player, and track panels get one of two panel view
 * models. VideoThumbnailGestureView instead reads the activity component's
 * collectContinuationProvider, while FrameView and PointerView get a newly built view model each
 * time. The component keeps only its two parent references, so every inject call reads the
 * providers again.
 */
package ai.cyvevia.video;

import ai.cyvevia.video.album.FrameThumbnailState;
import ai.cyvevia.video.album.view.InterceptMaskView_GeneratedInjector;
import ai.cyvevia.video.album.view.VideoInterceptPopView;
import ai.cyvevia.video.album.view.VideoInterceptPopView_GeneratedInjector;
import ai.cyvevia.video.album.view.VideoThumbnailGestureView;
import ai.cyvevia.video.album.view.VideoThumbnailGestureView_GeneratedInjector;
import ai.cyvevia.video.editor.trackpanel.panel.cache.ImageThumbnailManager;
import ai.cyvevia.video.editor.trackpanel.panel.view.PhotoThumbnailView;
import ai.cyvevia.video.editor.trackpanel.panel.view.PhotoThumbnailView_GeneratedInjector;
import ai.cyvevia.video.editor.trackpanel.panel.view.VideoThumbnailView;
import ai.cyvevia.video.editor.trackpanel.panel.view.VideoThumbnailView_GeneratedInjector;
import ai.cyvevia.video.editor.trackpanel.videoframe.FrameRetrieverManager;
import ai.cyvevia.video.editor.trackpanel2.KeyFrameSingleTrackPanel;
import ai.cyvevia.video.editor.trackpanel2.KeyFrameSingleTrackPanel_GeneratedInjector;
import ai.cyvevia.video.editor.trackpanel2.SingleTrackPanel;
import ai.cyvevia.video.editor.trackpanel2.SingleTrackPanel_GeneratedInjector;
import ai.cyvevia.video.editor.trackpanel2.TrackPanel;
import ai.cyvevia.video.editor.trackpanel2.TrackPanel_GeneratedInjector;
import ai.cyvevia.video.editor.trackpanel2.preset.PresetSingleTrackPanel;
import ai.cyvevia.video.editor.trackpanel2.preset.PresetSingleTrackPanel_GeneratedInjector;
import ai.cyvevia.video.editor.trackpanel2.speed.LinearSpeedTrackPanel;
import ai.cyvevia.video.editor.trackpanel2.speed.LinearSpeedTrackPanel_GeneratedInjector;
import ai.cyvevia.video.editor.trackpanel2.view.FrameView;
import ai.cyvevia.video.editor.trackpanel2.view.FrameView_GeneratedInjector;
import ai.cyvevia.video.editor.trackpanel2.view.PointerView;
import ai.cyvevia.video.editor.trackpanel2.view.PointerView_GeneratedInjector;
import ai.cyvevia.video.editor.trackpanel2.viewmodel.FrameViewModel;
import ai.cyvevia.video.editor.trackpanel2.viewmodel.PointerViewModel;
import ai.cyvevia.video.editor.trackpanel2.viewmodel.SingleTrackPanelViewModel;
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackPanelViewModel;


import com.renbenix.cyvevia.uiwidgetModule.player.CyveviaVideoPlayer;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

import us.cyvevia.video.mediaexplorer.MediaExplorer;

/**
 * Hilt casts this one object to each view's injector interface, and each inject method overwrites
 * the view's fields whenever it is called.
 */
public final class ViewComponentImpl implements InterceptMaskView_GeneratedInjector, VideoInterceptPopView_GeneratedInjector, VideoThumbnailGestureView_GeneratedInjector, PhotoThumbnailView_GeneratedInjector, VideoThumbnailView_GeneratedInjector, KeyFrameSingleTrackPanel_GeneratedInjector, SingleTrackPanel_GeneratedInjector, TrackPanel_GeneratedInjector, PresetSingleTrackPanel_GeneratedInjector, LinearSpeedTrackPanel_GeneratedInjector, FrameView_GeneratedInjector, PointerView_GeneratedInjector, ViewComponent, GeneratedComponent {
    /**
     * Read only by the VideoThumbnailGestureView injection, which takes
     * collectContinuationProvider from it.
     */
    public final ActivityComponentImpl activityComponentImpl;

    public final SingletonComponentImpl singletonComponentImpl;

    public ViewComponentImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
        this.singletonComponentImpl = singletonComponentImpl;
        this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public void inject(VideoThumbnailView videoThumbnailView) {
        // frameRetrieverManagerProvider is also read for VideoInterceptPopView, so both views draw
        // from one provider object.
        videoThumbnailView.frameManger = (FrameRetrieverManager) singletonComponentImpl.frameRetrieverManagerProvider.get();
        videoThumbnailView.mediaExplorer = (MediaExplorer) singletonComponentImpl.mediaExplorerProvider.get();
    }

    @Override
    public void inject(PhotoThumbnailView photoThumbnailView) {
        // Cast from the raw provider (case 7); a value of another type throws ClassCastException
        // during injection.
        photoThumbnailView.imageThumbnailManager = (ImageThumbnailManager) singletonComponentImpl.imageThumbnailManagerProvider.get();
    }

    @Override
    public void inject(PresetSingleTrackPanel presetSingleTrackPanel) {
        presetSingleTrackPanel.viewModel = (SingleTrackPanelViewModel) singletonComponentImpl.singleTrackPanelViewModelProvider.get();
    }

    @Override
    public void inject(VideoThumbnailGestureView videoThumbnailGestureView) {
        // Comes from the activity component, not the singleton, so gesture views under different
        // activities read different providers; the value must be a FrameThumbnailState, or the
        // cast throws.
        videoThumbnailGestureView.viewModel = (FrameThumbnailState) activityComponentImpl.collectContinuationProvider.get();
    }

    @Override
    public void injectKeyFrameSingleTrackPanel(KeyFrameSingleTrackPanel keyFrameSingleTrackPanel) {
        // Unlike the other single-track panels, KeyFrameSingleTrackPanel reads
        // trackPanelViewModelProvider (case 17), the provider TrackPanel uses, and casts its value
        // to TrackPanelViewModel.
        keyFrameSingleTrackPanel.viewModel = (TrackPanelViewModel) singletonComponentImpl.trackPanelViewModelProvider.get();
    }

    @Override
    public void inject(VideoInterceptPopView videoInterceptPopView) {
        // provideVideoPlayerProvider is a bare ServiceFactory with no ScopedProvider around it, so
        // each injection calls the factory's get directly.
        videoInterceptPopView.player = (CyveviaVideoPlayer) singletonComponentImpl.provideVideoPlayerProvider.get();
        videoInterceptPopView.frameManager = (FrameRetrieverManager) singletonComponentImpl.frameRetrieverManagerProvider.get();
    }

    @Override
    public void injectSingleTrackPanel(SingleTrackPanel singleTrackPanel) {
        // PresetSingleTrackPanel and LinearSpeedTrackPanel read this same provider (case 21), so
        // all three panels draw from one provider object.
        singleTrackPanel.viewModel = (SingleTrackPanelViewModel) singletonComponentImpl.singleTrackPanelViewModelProvider.get();
    }

    @Override
    public void injectTrackPanel(TrackPanel trackPanel) {
        trackPanel.viewModel = (TrackPanelViewModel) singletonComponentImpl.trackPanelViewModelProvider.get();
    }

    @Override
    public void inject(LinearSpeedTrackPanel linearSpeedTrackPanel) {
        linearSpeedTrackPanel.viewModel = (SingleTrackPanelViewModel) singletonComponentImpl.singleTrackPanelViewModelProvider.get();
    }

    @Override
    public void inject(FrameView frameView) {
        // A new FrameViewModel for each injection, so no two FrameViews share one, and calling
        // inject again on the same view replaces it.
        frameView.viewModel = new FrameViewModel();
    }

    @Override
    public void inject(PointerView pointerView) {
        // Likewise, each PointerView gets its own new PointerViewModel.
        pointerView.viewModel = new PointerViewModel();
    }
}
