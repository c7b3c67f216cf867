/*
 * Empty Hilt entry point installed in ActivityComponent; Hilt_VipPurchaseActivity casts its
 * component to this type once it has a context.
 */
package ai.cyvevia.video.vip;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = VipPurchaseActivity.class)
@GeneratedEntryPoint
public interface VipPurchaseActivity_GeneratedInjector {
}
