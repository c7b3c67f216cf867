/*
 * Empty entry-point interface installed in the activity component, which lets Hilt attach member
 * injection for VipStateActivity to that component.
 */
package ai.cyvevia.video.vip.state;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = VipStateActivity.class)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface VipStateActivity_GeneratedInjector {
}
