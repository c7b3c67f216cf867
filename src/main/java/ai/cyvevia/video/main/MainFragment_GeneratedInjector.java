/*
 * Hilt entry point for the fragment component. Hilt_MainFragment casts its generated component to
 * this type and calls inject.
 */
package ai.cyvevia.video.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = MainFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MainFragment_GeneratedInjector {
    void inject(MainFragment mainFragment);
}
