package ai.cyvevia.video.editor.preset;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Empty entry point; onAttach casts the generated component to it.
 */
@InstallIn
@OriginatingElement
@GeneratedEntryPoint
public interface PresetPanelCreateFragment_GeneratedInjector {

}
