/*
 * Empty entry-point interface installed into the fragment component for CutoutFragment; the Hilt
 * base class casts its generated component to it.
 */
package ai.cyvevia.video.editor.cutout;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = CutoutFragment.class)
@GeneratedEntryPoint
public interface CutoutFragment_GeneratedInjector {
}
