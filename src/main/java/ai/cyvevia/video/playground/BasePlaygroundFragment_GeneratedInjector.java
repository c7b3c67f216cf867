/*
 * Empty Hilt entry point installed in the fragment component; Hilt_BasePlaygroundFragment casts
 * its generated component to this type when it attaches.
 */
package ai.cyvevia.video.playground;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = BasePlaygroundFragment.class)
@GeneratedEntryPoint
public interface BasePlaygroundFragment_GeneratedInjector {
}
