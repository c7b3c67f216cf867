/*
 * Hilt entry point, installed in the activity component and tied to InterceptMaskView, that
 * declares no injection method.
 */
package ai.cyvevia.video.album.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = InterceptMaskView.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface InterceptMaskView_GeneratedInjector {
}
