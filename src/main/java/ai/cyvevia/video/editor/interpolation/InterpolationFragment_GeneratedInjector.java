package ai.cyvevia.video.editor.interpolation;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Empty; inject() casts the component to it, which fails unless the component implements it.
 */
@InstallIn
@GeneratedEntryPoint
@OriginatingElement
public interface InterpolationFragment_GeneratedInjector {
}
