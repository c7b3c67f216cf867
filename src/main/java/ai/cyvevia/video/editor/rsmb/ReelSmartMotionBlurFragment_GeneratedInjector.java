package ai.cyvevia.video.editor.rsmb;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point. inject() casts the fragment's generated component to this type.
 */
@InstallIn
@OriginatingElement
@GeneratedEntryPoint
public interface ReelSmartMotionBlurFragment_GeneratedInjector {
}
