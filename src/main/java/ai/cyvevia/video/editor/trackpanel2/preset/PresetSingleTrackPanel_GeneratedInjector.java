/*
 * Declares the Hilt entry point whose inject method fills the preset single-track panel's injected
 * members from the view component.
 */
package ai.cyvevia.video.editor.trackpanel2.preset;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
@OriginatingElement(topLevelClass = PresetSingleTrackPanel.class)
public interface PresetSingleTrackPanel_GeneratedInjector {

    void inject(PresetSingleTrackPanel presetSingleTrackPanel);

}
