/*
 * Declares the Hilt entry point installed in ViewComponent; Hilt_VideoThumbnailView casts its
 * component to it and calls inject to fill a VideoThumbnailView's fields.
 */
package ai.cyvevia.video.editor.trackpanel.panel.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ViewComponent.class)
@OriginatingElement(topLevelClass = VideoThumbnailView.class)
@GeneratedEntryPoint
public interface VideoThumbnailView_GeneratedInjector {
    void inject(VideoThumbnailView videoThumbnailView);
}
