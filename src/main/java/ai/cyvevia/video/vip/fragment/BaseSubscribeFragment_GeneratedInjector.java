/*
 * Empty FragmentComponent entry point that Hilt_BaseSubscribeFragment's injectIfNeeded casts the
 * fragment component to.
 */
package ai.cyvevia.video.vip.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = BaseSubscribeFragment.class)
@GeneratedEntryPoint
public interface BaseSubscribeFragment_GeneratedInjector {
}
