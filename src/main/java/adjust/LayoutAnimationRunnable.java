/*
 * Runnable that animates an AlphaInOutConstraintLayout when run: kind 0 calls fadeOut and any
 * other kind calls fadeIn. One class can therefore be posted for either direction.
 */
package adjust;

import ai.cyvevia.video.editor.view.AlphaInOutConstraintLayout;

public final class LayoutAnimationRunnable implements Runnable {

    public final AlphaInOutConstraintLayout layout;
    public final int kind;

    public LayoutAnimationRunnable(AlphaInOutConstraintLayout layout, int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AlphaInOutConstraintLayout.fadeOut(layout);
                return;
            default:
                AlphaInOutConstraintLayout.fadeIn(layout);
                return;
        }
    }
}
