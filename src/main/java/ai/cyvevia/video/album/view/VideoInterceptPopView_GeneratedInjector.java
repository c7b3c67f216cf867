/*
 * Hilt entry point in the activity component whose inject method lets Hilt_VideoInterceptPopView
 * inject a VideoInterceptPopView after casting its generated component to this type.
 */
package ai.cyvevia.video.album.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VideoInterceptPopView.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface VideoInterceptPopView_GeneratedInjector {
    void inject(VideoInterceptPopView view);
}
