/*
 * Declares the Hilt ViewComponent entry point that Hilt_SingleTrackPanel casts its component to
 * and calls to inject a SingleTrackPanel.
 */
package ai.cyvevia.video.editor.trackpanel2;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ViewComponent.class)
@OriginatingElement(topLevelClass = SingleTrackPanel.class)
@GeneratedEntryPoint
public interface SingleTrackPanel_GeneratedInjector {
    void injectSingleTrackPanel(SingleTrackPanel singleTrackPanel);
}
