/*
 * Empty entry-point interface installed into the fragment component for
 * EffectSearchDialogFragment; the Hilt base class casts its generated component to it before
 * injecting.
 */
package ai.cyvevia.video.editor.effect.search;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = EffectSearchDialogFragment.class)
@GeneratedEntryPoint
public interface EffectSearchDialogFragment_GeneratedInjector {
}
