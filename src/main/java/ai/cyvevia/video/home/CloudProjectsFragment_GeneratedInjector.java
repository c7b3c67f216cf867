/*
 * A Hilt entry point installed in the fragment component for CloudProjectsFragment; it declares no
 * methods, so nothing is injected through it.
 */
package ai.cyvevia.video.home;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = CloudProjectsFragment.class
)
public interface CloudProjectsFragment_GeneratedInjector {
}
