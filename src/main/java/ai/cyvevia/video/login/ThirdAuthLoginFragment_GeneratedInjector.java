/*
 * Declares an empty Hilt entry point in FragmentComponent; Hilt_ThirdAuthLoginFragment casts its
 * component to this type during attach.
 */
package ai.cyvevia.video.login;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = ThirdAuthLoginFragment.class)
@GeneratedEntryPoint
public interface ThirdAuthLoginFragment_GeneratedInjector {
}
