/*
 * Stand-in for the Huawei Account Kit (HMS, not on Maven Central): no Huawei service is reached.
 * No Huawei ID is signed in on this device: silent sign-in fails with an ApiException (as the real
 * kit does when the user must sign in), and the sign-in page is an intent that nothing answers.
 */
package com.huawei.hms.support.account.request;

public final class AccountAuthParamsHelper {
    private boolean idToken;

    public AccountAuthParamsHelper(AccountAuthParams params) { this.idToken = params.isIdTokenRequested(); }

    public AccountAuthParamsHelper setIdToken() { idToken = true; return this; }

    public AccountAuthParams createParams() { return new AccountAuthParams(idToken); }
}
