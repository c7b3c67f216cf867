package ai.cyvevia.video.editor.trackpanel.panel.view;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn
@OriginatingElement
@GeneratedEntryPoint
public interface VideoThumbnailView_GeneratedInjector {
    /**
     * Receives the VideoThumbnailView whose dependencies are to be filled in.
     */
    void injectVideoThumbnailView(VideoThumbnailView videoThumbnailView);
}
