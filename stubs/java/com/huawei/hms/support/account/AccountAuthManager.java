/*
 * Stand-in for the Huawei Account Kit (HMS, not on Maven Central): no Huawei service is reached.
 * No Huawei ID is signed in on this device: silent sign-in fails with an ApiException (as the real
 * kit does when the user must sign in), and the sign-in page is an intent that nothing answers.
 * As with the real kit, the silent sign-in's answer reaches its listeners on the main thread after
 * the call returns.
 */
package com.huawei.hms.support.account;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import com.huawei.hmf.tasks.OnCanceledListener;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public final class AccountAuthManager {
    /** Status code of the real kit for "the user has not signed in". */
    public static final int SIGN_IN_REQUIRED = 2001;

    private AccountAuthManager() {}

    public static AccountAuthService getService(Context context, AccountAuthParams params) {
        return new AccountAuthService() {
            public Task<AuthAccount> silentSignIn() {
                return onMainThread(Task.<AuthAccount>failed(new ApiException(SIGN_IN_REQUIRED, "sign in required")));
            }
            public Task<Void> signOut() { return Task.succeeded(null); }
            public Task<Void> cancelAuthorization() { return Task.succeeded(null); }
            public Intent getSignInIntent() {
                return new Intent("com.huawei.hms.account.signIn").setPackage("com.huawei.hwid");
            }
        };
    }

    /** [done]'s outcome, handed to each listener in a later turn of the main looper. */
    private static <T> Task<T> onMainThread(final Task<T> done) {
        final Handler main = new Handler(Looper.getMainLooper());
        return new Task<T>() {
            public Task<T> addOnSuccessListener(OnSuccessListener<T> l) { main.post(() -> done.addOnSuccessListener(l)); return this; }
            public Task<T> addOnFailureListener(OnFailureListener l) { main.post(() -> done.addOnFailureListener(l)); return this; }
            public Task<T> addOnCompleteListener(OnCompleteListener<T> l) { main.post(() -> l.onComplete(this)); return this; }
            public Task<T> addOnCanceledListener(OnCanceledListener l) { return this; }
            public Exception getException() { return done.getException(); }
            public T getResult() { return done.getResult(); }
            public boolean isComplete() { return true; }
            public boolean isSuccessful() { return done.isSuccessful(); }
            public boolean isCanceled() { return false; }
        };
    }

    /** The sign-in page's answer: without the kit there is never an account in it. */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        return Task.failed(new ApiException(SIGN_IN_REQUIRED, "sign in required"));
    }
}
