/*
 * An empty entry point in the Hilt fragment component for ResourcePickerFragment;
 * Hilt_ResourcePickerFragment casts its component to this type on first attach.
 */
package ai.cyvevia.video.album;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = ResourcePickerFragment.class)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface ResourcePickerFragment_GeneratedInjector {
}
