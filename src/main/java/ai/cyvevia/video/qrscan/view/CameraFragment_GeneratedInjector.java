/*
 * Empty entry-point marker, installed in FragmentComponent and tied to CameraFragment through
 * OriginatingElement; it declares no members.
 */
package ai.cyvevia.video.qrscan.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = CameraFragment.class)
public interface CameraFragment_GeneratedInjector {
}
