/*
 * Empty entry-point marker, installed in ActivityComponent and tied to QrScanActivity through
 * OriginatingElement; it declares no members.
 */
package ai.cyvevia.video.qrscan;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = QrScanActivity.class)
public interface QrScanActivity_GeneratedInjector {
}
