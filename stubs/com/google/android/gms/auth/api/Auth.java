// Stand-in for Google Sign-In's Auth entry point: reads the sign-in screen's answer into a result.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public class Auth {
    public static final Auth GoogleSignInApi = new Auth();

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return new GoogleSignInResult(GoogleSignIn.readAnswer(data));
    }
}
