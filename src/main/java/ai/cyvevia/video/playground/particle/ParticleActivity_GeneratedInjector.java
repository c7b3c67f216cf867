/*
 * Empty Hilt entry point in the activity component, marked as originating from ParticleActivity
 * for generated injection.
 */
package ai.cyvevia.video.playground.particle;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = ParticleActivity.class)
@GeneratedEntryPoint
public interface ParticleActivity_GeneratedInjector {
}
