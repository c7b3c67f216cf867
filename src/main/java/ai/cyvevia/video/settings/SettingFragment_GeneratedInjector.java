/*
 * Hilt entry point, installed in the fragment component, whose inject method Hilt_SettingFragment
 * calls once on attach.
 */
package ai.cyvevia.video.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = SettingFragment.class)
public interface SettingFragment_GeneratedInjector {
  void inject(SettingFragment settingFragment);
}
