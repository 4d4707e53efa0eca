// Stand-in for Google Sign-In's result: a success when the answer held an account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    /**
     * Only success is reported here; Google's result also gives the account and the status.
     */
    public boolean isSuccess() {
        return account != null;
    }
}
