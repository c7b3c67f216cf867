/*
 * Empty entry point installed in the fragment component; Hilt_BasePlayerFragment.inject casts the
 * component to it.
 */
package ai.cyvevia.video.editor.player.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface BasePlayerFragment_GeneratedInjector {
}
