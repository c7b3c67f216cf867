/*
 * Starts the import coroutine for the import preset page when its control is clicked, running it
 * in the fragment's lifecycle scope.
 */
package ai.cyvevia.video.editor.preset;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import coroutine.CoroutineLauncher;

public final class PresetImportClickListener implements View.OnClickListener {
    /**
     * Both kinds launch the same coroutine.
     */
    public final int kind;
    public final PresetPanelImportFragment fragment;

    public PresetImportClickListener(PresetPanelImportFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                PresetHelper companion = PresetPanelImportFragment.Companion;
                
                // The lifecycle scope ties the coroutine to the fragment, so it is cancelled when
                // the fragment's lifecycle is destroyed.
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(fragment), null, null, new PresetImportCoroutine(fragment, null), 3);
                
                break;
            }
            default: {
                PresetHelper companion = PresetPanelImportFragment.Companion;
                
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(fragment), null, null, new PresetImportCoroutine(fragment, null), 3);
                
                break;
            }
        }
    }
}
