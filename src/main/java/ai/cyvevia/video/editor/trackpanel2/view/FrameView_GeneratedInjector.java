/*
 * Hilt entry point in the view component; the frame view's base casts its component to it to
 * inject fields.
 */
package ai.cyvevia.video.editor.trackpanel2.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
@OriginatingElement(topLevelClass = FrameView.class)
public interface FrameView_GeneratedInjector {

    void inject(FrameView frameView);

}
