/*
 * Empty Hilt entry point installed in the fragment component; the base fragment's inject casts its
 * component to this interface.
 */
package ai.cyvevia.video.editor.rsmb;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = ReelSmartMotionBlurFragment.class)
@GeneratedEntryPoint
public interface ReelSmartMotionBlurFragment_GeneratedInjector {
}
