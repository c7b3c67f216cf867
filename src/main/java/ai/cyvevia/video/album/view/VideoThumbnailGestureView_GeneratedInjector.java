/*
 * Hilt entry point in the activity component whose inject method lets
 * Hilt_VideoThumbnailGestureView inject a VideoThumbnailGestureView after casting its generated
 * component to this type.
 */
package ai.cyvevia.video.album.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VideoThumbnailGestureView.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface VideoThumbnailGestureView_GeneratedInjector {
    void inject(VideoThumbnailGestureView view);
}
