/*
 * Handles a click on the create control of the create preset page. It tells the panel callback
 * that a create was requested, then clears the category index and the selected item in the panel
 * view model.
 */
package ai.cyvevia.video.editor.preset;

import android.view.View;

import app.video.util.VideoHelper;

public final class PresetCreateClickListener implements View.OnClickListener {
    /**
     * Both kinds run identical steps, so either value gives the same behavior.
     */
    public final int kind;
    public final PresetPanelCreateFragment fragment;

    public PresetCreateClickListener(PresetPanelCreateFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                VideoHelper companionHelper = PresetPanelCreateFragment.companionHelper;
                
                fragment.getViewModel().getPresetPanelCallback().onCreateClick();
                PresetPanelViewModel model = fragment.getViewModel();
                // Clearing after the callback means the panel holds no category or preset
                // selection once the callback has run.
                model.categoryIndex.setValue(null);
                model.selectedItem = null;
                
                break;
            }
            default: {
                VideoHelper companionHelper = PresetPanelCreateFragment.companionHelper;
                
                fragment.getViewModel().getPresetPanelCallback().onCreateClick();
                PresetPanelViewModel model = fragment.getViewModel();
                model.categoryIndex.setValue(null);
                model.selectedItem = null;
                
                break;
            }
        }
    }
}
