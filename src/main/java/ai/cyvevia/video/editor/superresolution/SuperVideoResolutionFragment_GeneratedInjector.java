/*
 * Hilt entry point in the fragment component for SuperVideoResolutionFragment; it declares no
 * methods, and Hilt_SuperVideoResolutionFragment casts its generated component to it on first
 * injection.
 */
package ai.cyvevia.video.editor.superresolution;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = SuperVideoResolutionFragment.class)
@GeneratedEntryPoint
public interface SuperVideoResolutionFragment_GeneratedInjector {
}
