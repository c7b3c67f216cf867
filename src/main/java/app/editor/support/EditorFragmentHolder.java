package app.editor.support;

import ai.cyvevia.video.editor.EditorFragment;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.ref.WeakReference;

// Keeps a weak reference to an editor fragment together with a text view
public final class EditorFragmentHolder {
    /**
     * Weak so this holder does not keep the fragment alive; get() may return null.
     */
    public final WeakReference<EditorFragment> fragmentRef;
    public AppCompatTextView labelView;

    public EditorFragmentHolder(EditorFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }
}
