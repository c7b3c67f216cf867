/*
 * Forwards clicks from a copy-and-paste view to that view's own callbacks. Id 0 calls the copy
 * callback and any other id calls the paste callback. Callbacks are read on each click rather than
 * at construction, so one set later still takes effect.
 */
package app.effect.ui;

import ai.cyvevia.video.editor.effect.view.EffectCopyAndPasteView;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EffectCopyAndPasteClickListener implements View.OnClickListener {
    public final int id;
    public final EffectCopyAndPasteView view;

    public EffectCopyAndPasteClickListener(EffectCopyAndPasteView effectCopyAndPasteView, int i) {
        this.id = i;
        this.view = effectCopyAndPasteView;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        EffectCopyAndPasteView effectCopyAndPasteView = this.view;
        // Only 0 selects copy, so an id such as 1 or 5 acts as paste.
        switch (i) {
            case 0:
                Function0<Unit> onCopyClick = effectCopyAndPasteView.getOnCopyClick();
                // With no callback set, the click does nothing.
                if (onCopyClick != null) {
                    onCopyClick.invoke();
                    return;
                }
                return;
            default:
                Function0<Unit> onPasteClick = effectCopyAndPasteView.getOnPasteClick();
                if (onPasteClick != null) {
                    onPasteClick.invoke();
                    return;
                }
                return;
        }
    }
}
