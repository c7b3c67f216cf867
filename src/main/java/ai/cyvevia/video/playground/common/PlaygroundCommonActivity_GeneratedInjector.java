/*
 * Empty Hilt entry point installed in the activity component, which tags PlaygroundCommonActivity
 * as the class whose injection it originates from.
 */
package ai.cyvevia.video.playground.common;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = PlaygroundCommonActivity.class)
@GeneratedEntryPoint
public interface PlaygroundCommonActivity_GeneratedInjector {
}
