/*
 * Acts only when its animation ends, calling c() on the stored view and then setting the owner's g
 * to false.
 */
package app.dialog2;

import android.view.animation.Animation;

public final class HideAnimationListener extends AnimationListenerAdapter {
    public final com.alipay.sdk.m.x.d owner;
    public final com.alipay.sdk.m.x.e view;

    public HideAnimationListener(com.alipay.sdk.m.x.d owner, com.alipay.sdk.m.x.e view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.view.c();
        this.owner.g = false;
    }
}
