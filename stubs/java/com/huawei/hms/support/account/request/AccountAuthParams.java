/*
 * Stand-in for the Huawei Account Kit (HMS, not on Maven Central): no Huawei service is reached.
 * No Huawei ID is signed in on this device: silent sign-in fails with an ApiException (as the real
 * kit does when the user must sign in), and the sign-in page is an intent that nothing answers.
 */
package com.huawei.hms.support.account.request;

public final class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams(false);

    private final boolean idToken;

    AccountAuthParams(boolean idToken) { this.idToken = idToken; }

    public boolean isIdTokenRequested() { return idToken; }
}
