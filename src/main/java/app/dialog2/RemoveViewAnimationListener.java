/*
 * When its animation ends, removes the stored view from the owner, passes the stored name to the
 * owner's j.b, and sets the owner's g to false, in that order.
 */
package app.dialog2;

import android.view.animation.Animation;

public final class RemoveViewAnimationListener extends AnimationListenerAdapter {
    public final com.alipay.sdk.m.x.d owner;
    public final com.alipay.sdk.m.x.e view;
    public final String name;

    public RemoveViewAnimationListener(com.alipay.sdk.m.x.d owner, com.alipay.sdk.m.x.e view, String name) {
        this.owner = owner;
        this.view = view;
        this.name = name;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        com.alipay.sdk.m.x.e view = this.view;
        com.alipay.sdk.m.x.d owner = this.owner;
        owner.removeView(view);
        owner.j.b(this.name);
        owner.g = false;
    }
}
