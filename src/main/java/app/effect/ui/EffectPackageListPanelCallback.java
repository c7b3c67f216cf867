/*
 * Runs one of two actions on the callback of an effect package list panel, as a Kotlin function
 * returning Unit. Id 0 asks the callback to show its empty state and any other id asks it to
 * refresh. The callback is fetched on every invocation, so one replaced later is honoured. When
 * none is set, the call does nothing and still returns Unit.
 */
package app.effect.ui;

import ai.cyvevia.video.editor.effect.view.EffectPackageListPanel;
import ai.cyvevia.video.editor.effect.view.IEffectPackageListPanel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EffectPackageListPanelCallback implements Function0<Unit> {
    public final int id;
    public final EffectPackageListPanel panel;

    public EffectPackageListPanelCallback(EffectPackageListPanel effectPackageListPanel, int i) {
        this.id = i;
        this.panel = effectPackageListPanel;
    }

    @Override
    public final Unit invoke() {
        switch (this.id) {
            case 0:
                IEffectPackageListPanel iEffectPackageListPanel = this.panel.getEffectPanelCallback();
                if (iEffectPackageListPanel != null) {
                    iEffectPackageListPanel.showEmptyState();
                }
                return Unit.INSTANCE;
            default:
                IEffectPackageListPanel iEffectPackageListPanel2 = this.panel.getEffectPanelCallback();
                if (iEffectPackageListPanel2 != null) {
                    iEffectPackageListPanel2.refresh();
                }
                return Unit.INSTANCE;
        }
    }
}
