/*
 * An empty entry point in the Hilt fragment component for ResourceReplaceFragment;
 * Hilt_ResourceReplaceFragment casts its component to this type on first attach.
 */
package ai.cyvevia.video.album;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = ResourceReplaceFragment.class)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface ResourceReplaceFragment_GeneratedInjector {
}
