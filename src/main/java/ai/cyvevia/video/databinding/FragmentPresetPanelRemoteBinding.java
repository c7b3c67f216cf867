/*
 * Keeps a root ConstraintLayout and its PresetListView exactly as the caller supplies them;
 * getRoot hands back that same root, with no lookup or null check.
 */
package ai.cyvevia.video.databinding;

import ai.cyvevia.video.editor.preset.view.presetlist.PresetListView;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentPresetPanelRemoteBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final PresetListView presetList;

    public FragmentPresetPanelRemoteBinding(
            ConstraintLayout rootView,
            PresetListView presetList) {
        this.rootView = rootView;
        this.presetList = presetList;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
