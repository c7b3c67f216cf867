/*
 * Hilt entry point in the fragment component for SuperPicResolutionFragment; it declares no
 * methods, and Hilt_SuperPicResolutionFragment casts its generated component to it on first
 * attach.
 */
package ai.cyvevia.video.editor.superresolution;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = SuperPicResolutionFragment.class)
@GeneratedEntryPoint
public interface SuperPicResolutionFragment_GeneratedInjector {
}
