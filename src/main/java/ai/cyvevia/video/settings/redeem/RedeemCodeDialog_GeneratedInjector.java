/*
 * Empty entry-point interface installed in FragmentComponent for RedeemCodeDialog;
 * Hilt_RedeemCodeDialog casts its component to it when injecting.
 */
package ai.cyvevia.video.settings.redeem;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = RedeemCodeDialog.class)
public interface RedeemCodeDialog_GeneratedInjector {
}
