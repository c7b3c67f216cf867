/*
 * A Hilt entry point in the fragment component whose single inject method fills HomeFragment's
 * members; Hilt_HomeFragment calls it on the first attach.
 */
package ai.cyvevia.video.home;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = HomeFragment.class
)
public interface HomeFragment_GeneratedInjector {
  void inject(HomeFragment homeFragment);
}
