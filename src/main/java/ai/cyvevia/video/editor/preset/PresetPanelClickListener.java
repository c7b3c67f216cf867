/*
 * Handles clicks in the preset panel. Kind 0 forwards a panel click to the callback; any other
 * kind applies the selected preset together with the key of the category shown in the pager.
 */
package ai.cyvevia.video.editor.preset;

import android.view.View;

import app.editor.timeline.PresetItemUIData;

import org.apache.tika.fork.CompositeHelper;

public final class PresetPanelClickListener implements View.OnClickListener {
    public final int kind;
    public final PresetPanelFragment fragment;

    public PresetPanelClickListener(PresetPanelFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CompositeHelper tabAdapterFactory = PresetPanelFragment.tabAdapterFactory;
                
                fragment.getViewModel().getPresetPanelCallback().onPanelClick();
                
                break;
            }
            default: {
                CompositeHelper tabAdapterFactory = PresetPanelFragment.tabAdapterFactory;
                PresetItemUIData item = fragment.getViewModel().selectedItem;
                // With nothing selected, the click does nothing.
                if (item != null) {
                    // The pager's current page index chooses which category key is sent.
                    int position = fragment.getBinding().viewPager2.getCurrentItem();
                    String category = fragment.getCategoryKey(position);
                    // A page with no category key falls back to an empty string, so onApplyClick
                    // never receives null.
                    if (category == null) {
                        category = "";
                    }
                    fragment.getViewModel().getPresetPanelCallback().onApplyClick(item, category);
                }
                
                break;
            }
        }
    }
}
