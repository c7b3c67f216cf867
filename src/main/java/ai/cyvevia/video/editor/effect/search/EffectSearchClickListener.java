/*
 * Routes clicks from the effect search dialog by a fixed kind: kind 0 triggers the fragment's
 * action handler, any other kind empties the binding's search input.
 */
package ai.cyvevia.video.editor.effect.search;

import android.view.View;

import kotlin.reflect.KProperty;

/** Click handler of the effect search dialog; kind 0 runs the fragment's action, others clear the search text. */
public final class EffectSearchClickListener implements View.OnClickListener {

    public final int kind;
    public final EffectSearchDialogFragment fragment;

    public EffectSearchClickListener(EffectSearchDialogFragment effectSearchDialogFragment, int i) {
        this.kind = i;
        this.fragment = effectSearchDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The kind is fixed at construction, so one instance does the same thing on every click.
        switch (this.kind) {
            case 0:
                EffectSearchDialogFragment effectSearchDialogFragment = this.fragment;
                KProperty[] $$delegatedProperties = EffectSearchDialogFragment.delegatedProperties;
                effectSearchDialogFragment.onActionClick();
                return;
            default:
                KProperty[] $$delegatedProperties2 = EffectSearchDialogFragment.delegatedProperties;
                // setText fires any text watchers on the input, so they also see the cleared
                // search.
                this.fragment.getBinding().searchInput.setText("");
                return;
        }
    }
}
