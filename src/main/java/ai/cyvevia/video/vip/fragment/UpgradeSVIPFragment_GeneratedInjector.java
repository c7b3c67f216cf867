/*
 * Empty FragmentComponent entry point that Hilt_UpgradeSVIPFragment casts its fragment component
 * to on first attach.
 */
package ai.cyvevia.video.vip.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = UpgradeSVIPFragment.class)
@GeneratedEntryPoint
public interface UpgradeSVIPFragment_GeneratedInjector {
}
