/*
 * An empty entry-point interface installed in the Hilt activity component and linked to
 * ResourcePickerActivity by its originating-element annotation.
 */
package ai.cyvevia.video.album;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = ResourcePickerActivity.class)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface ResourcePickerActivity_GeneratedInjector {
}
