/*
 * Empty Hilt entry-point interface for the linear speed panel fragment, installed in the fragment
 * component; the Hilt base class casts the component to it on attach.
 */
package ai.cyvevia.video.editor.speed.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = LinearSpeedPanelFragment.class)
public interface LinearSpeedPanelFragment_GeneratedInjector {
}
