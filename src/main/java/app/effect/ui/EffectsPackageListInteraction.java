/*
 * Passes item clicks from the effect package adapter to the package list view. Each click hands
 * the clicked package to the click listener set on the view.
 */
package app.effect.ui;

import ai.cyvevia.video.editor.effect.adapter.EffectPackageAdapter;
import ai.cyvevia.video.editor.effect.model.EffectPackageUI;
import ai.cyvevia.video.editor.effect.view.EffectsPackageListView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EffectsPackageListInteraction implements EffectPackageAdapter.Interaction {
    public final EffectsPackageListView effectsPackageListView;

    public EffectsPackageListInteraction(EffectsPackageListView effectsPackageListView) {
        this.effectsPackageListView = effectsPackageListView;
    }

    @Override
    public final void onItemClick(EffectPackageUI packageUI) {
        // The listener is read at click time, so one set after this bridge is created still
        // receives clicks. With none set, the click is dropped.
        Function1<EffectPackageUI, Unit> onPackageClickListener = this.effectsPackageListView.getOnPackageClickListener();
        if (onPackageClickListener != null) {
            onPackageClickListener.invoke(packageUI);
        }
    }
}
