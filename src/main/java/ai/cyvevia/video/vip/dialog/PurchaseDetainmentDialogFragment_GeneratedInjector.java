/*
 * Empty Hilt entry point in FragmentComponent; the detainment dialog's base class casts its
 * component to it on first attach.
 */
package ai.cyvevia.video.vip.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = PurchaseDetainmentDialogFragment.class)
@GeneratedEntryPoint
public interface PurchaseDetainmentDialogFragment_GeneratedInjector {
}
