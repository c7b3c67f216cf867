/*
 * Builds a new FrameThumbnailState each time get is called. It gets its FrameRetrieverManager from
 * the provider held on the shared SingletonComponentImpl, and hands the result back typed only as
 * Object.
 */
package ai.cyvevia.video;

import ai.cyvevia.video.album.FrameThumbnailState;
import ai.cyvevia.video.editor.trackpanel.videoframe.FrameRetrieverManager;

import dagger.internal.Provider;

public final class AlbumViewModelProvider implements Provider<Object> {
    public final SingletonComponentImpl appComponent;

    public AlbumViewModelProvider(SingletonComponentImpl appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // Nothing is cached, so two get calls return two separate FrameThumbnailState objects.
        // Whether they share one FrameRetrieverManager depends on what
        // frameRetrieverManagerProvider returns.
        return new FrameThumbnailState(
                (FrameRetrieverManager) this.appComponent.frameRetrieverManagerProvider.get());
    }
}
