/*
 * Empty entry point installed in the fragment component for InterpolationFragment;
 * Hilt_InterpolationFragment.inject only casts the component to it.
 */
package ai.cyvevia.video.editor.interpolation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
@OriginatingElement(topLevelClass = InterpolationFragment.class)
public interface InterpolationFragment_GeneratedInjector {
}
