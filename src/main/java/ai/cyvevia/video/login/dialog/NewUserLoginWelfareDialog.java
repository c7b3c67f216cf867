/*
 * Shows a dialog whose content view comes from a lazily inflated binding and wires its three
 * buttons to click handlers. The close button gets a TimedClickListener. The primary and secondary
 * buttons get DelayedClickAction handlers, told apart by 0 and 1, behind a debounce of 600 set
 * through EffectUtils. All three handlers share one timestamp taken in the constructor.
 */
package ai.cyvevia.video.login.dialog;

import ai.cyvevia.video.databinding.DialogNewUserLoginWelfareBinding;

import android.app.Dialog;
import android.content.Context;


import clickaction.DelayedClickAction;
import clickaction.TimedClickListener;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlin.LazyKt;

import app.effect.util.EffectUtils;

public final class NewUserLoginWelfareDialog extends Dialog {

    public final NewUserLoginWelfareDialogFragment.ILoginWelfareCallback callback;
    public final Object bindingLazy;

    public NewUserLoginWelfareDialog(Context context, NewUserLoginWelfareDialogFragment.ILoginWelfareCallback callback) {
        super(context);
        this.callback = callback;
        // NONE mode skips locking, which holds only while the binding is first read on a single
        // thread, here the constructor's.
        this.bindingLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> DialogNewUserLoginWelfareBinding.inflate(getLayoutInflater()));
        setContentView(((DialogNewUserLoginWelfareBinding) ((Lazy) this.bindingLazy).getValue()).rootView);

        // Read once, so every button handler receives the same value.
        long eid = System.currentTimeMillis();

        ((DialogNewUserLoginWelfareBinding) ((Lazy) this.bindingLazy).getValue()).closeButton.setOnClickListener(new TimedClickListener(this, eid));
        EffectUtils.setDebouncedClickListener(((DialogNewUserLoginWelfareBinding) ((Lazy) this.bindingLazy).getValue()).primaryButton, 600L, new DelayedClickAction(this, eid, 0));
        EffectUtils.setDebouncedClickListener(((DialogNewUserLoginWelfareBinding) ((Lazy) this.bindingLazy).getValue()).secondaryButton, 600L, new DelayedClickAction(this, eid, 1));
    }
}
