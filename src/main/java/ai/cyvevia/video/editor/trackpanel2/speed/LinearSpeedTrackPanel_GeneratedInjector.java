/*
 * Declares the Hilt entry point, installed in the view component, that the linear speed track
 * panel's base casts to for injection.
 */
package ai.cyvevia.video.editor.trackpanel2.speed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
@OriginatingElement(topLevelClass = LinearSpeedTrackPanel.class)
public interface LinearSpeedTrackPanel_GeneratedInjector {

    void inject(LinearSpeedTrackPanel linearSpeedTrackPanel);

}
