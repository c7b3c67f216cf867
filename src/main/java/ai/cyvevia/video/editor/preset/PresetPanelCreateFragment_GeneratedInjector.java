/*
 * Entry point interface in the fragment component; the create page's base class casts its
 * component to it on first attach.
 */
package ai.cyvevia.video.editor.preset;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = PresetPanelCreateFragment.class)
@GeneratedEntryPoint
public interface PresetPanelCreateFragment_GeneratedInjector {

}
