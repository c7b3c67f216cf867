/*
 * Declares the Hilt ViewComponent entry point that Hilt_KeyFrameSingleTrackPanel casts its
 * component to before calling injectKeyFrameSingleTrackPanel on itself.
 */
package ai.cyvevia.video.editor.trackpanel2;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ViewComponent.class)
@OriginatingElement(topLevelClass = KeyFrameSingleTrackPanel.class)
@GeneratedEntryPoint
public interface KeyFrameSingleTrackPanel_GeneratedInjector {
    void injectKeyFrameSingleTrackPanel(KeyFrameSingleTrackPanel keyFrameSingleTrackPanel);
}
