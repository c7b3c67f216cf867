/*
 * Empty Hilt entry point installed in FragmentComponent for InitializeProjectFragment; its Hilt
 * base class casts the generated component to this type when attached.
 */
package ai.cyvevia.video.initialize;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = InitializeProjectFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface InitializeProjectFragment_GeneratedInjector {
}
