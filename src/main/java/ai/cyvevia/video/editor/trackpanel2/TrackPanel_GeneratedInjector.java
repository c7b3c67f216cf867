/*
 * Declares the Hilt ViewComponent entry point that Hilt_TrackPanel casts its component to and
 * calls to inject a TrackPanel.
 */
package ai.cyvevia.video.editor.trackpanel2;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ViewComponent.class)
@OriginatingElement(topLevelClass = TrackPanel.class)
@GeneratedEntryPoint
public interface TrackPanel_GeneratedInjector {
    void injectTrackPanel(TrackPanel trackPanel);
}
