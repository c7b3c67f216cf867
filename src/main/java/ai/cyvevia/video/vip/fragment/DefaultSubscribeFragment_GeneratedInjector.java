/*
 * Empty FragmentComponent entry point; Hilt_DefaultSubscribeFragment's injectIfNeeded override
 * casts the fragment component to it once.
 */
package ai.cyvevia.video.vip.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = DefaultSubscribeFragment.class)
@GeneratedEntryPoint
public interface DefaultSubscribeFragment_GeneratedInjector {
}
