/*
 * Stand-in for the Huawei Account Kit (HMS, not on Maven Central): no Huawei service is reached.
 * No Huawei ID is signed in on this device: silent sign-in fails with an ApiException (as the real
 * kit does when the user must sign in), and the sign-in page is an intent that nothing answers.
 */
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String idToken;

    public AuthAccount(String idToken) { this.idToken = idToken; }

    public String getIdToken() { return idToken; }
}
