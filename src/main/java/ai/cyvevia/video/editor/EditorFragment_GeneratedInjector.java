package ai.cyvevia.video.editor;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = EditorFragment.class
)
public interface EditorFragment_GeneratedInjector {
  /** Called at most once per fragment instance, from Hilt_EditorFragment behind its injected flag. */
  void injectEditorFragment(EditorFragment editorFragment);
}
