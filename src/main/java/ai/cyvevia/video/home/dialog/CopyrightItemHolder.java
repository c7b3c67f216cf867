package ai.cyvevia.video.home.dialog;

import app.cyvevia.action.ViewClickHandler;

import ai.cyvevia.video.R;
import ai.cyvevia.video.databinding.ItemCopyrightLayoutBinding;

import androidx.fragment.app.FragmentActivity;

import app.cyvevia.convert.ConversionKt;
import app.effect.util.EffectUtils;
import app.ui.dispatch.ActionHandler;

import java.lang.ref.WeakReference;

public final class CopyrightItemHolder {

    /**
     * Weak, so this holder alone does not keep the activity from being collected.
     */
    public final WeakReference<FragmentActivity> activityRef;
    public final ItemCopyrightLayoutBinding binding;
    public ProjectShareInputLambda callback;

    public CopyrightItemHolder(FragmentActivity activity, ItemCopyrightLayoutBinding itemCopyrightLayoutBinding) {
        this.binding = itemCopyrightLayoutBinding;
        this.activityRef = new WeakReference<>(activity);
    }

    public final void setup() {
        int i = R.drawable.icon_checkbox_selected;
        ItemCopyrightLayoutBinding itemCopyrightLayoutBinding = this.binding;
        itemCopyrightLayoutBinding.checkboxIcon.setSelected(true);
        ConversionKt.loadResourceInto(itemCopyrightLayoutBinding.checkboxIcon, i);
        itemCopyrightLayoutBinding.container.setOnClickListener(new ViewClickHandler(this, 22));
        // Clicks on actionView pass through a 600 ms debounce window from EffectUtils before the
        // handler runs.
        EffectUtils.setDebouncedClickListener(itemCopyrightLayoutBinding.actionView, 600L, new ActionHandler(this, 25));
    }
}
