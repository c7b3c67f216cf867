/*
 * Empty entry-point interface installed in ActivityComponent for ShareProjectResultActivity.
 */
package ai.cyvevia.video.shareresults;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@OriginatingElement(topLevelClass = ShareProjectResultActivity.class)
public interface ShareProjectResultActivity_GeneratedInjector {
}
