/*
 * A Hilt entry point installed in the fragment component for NativeProjectsFragment; it has no
 * methods, so no members are injected.
 */
package ai.cyvevia.video.home;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = NativeProjectsFragment.class
)
public interface NativeProjectsFragment_GeneratedInjector {
}
