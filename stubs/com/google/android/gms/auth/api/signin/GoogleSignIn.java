// Stand-in for Google Sign-In: keeps the signed-in account. The sign-in screen is not here; its answer is an
// Intent with extras "id" and "idToken", and no answer or one without them is a cancelled sign-in (status 12501).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    static GoogleSignInAccount signedIn;

    /**
     * The activity and options are ignored here, and every client shares the one static account.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /**
     * The context is ignored; Google Sign-In keeps the account in the app's storage.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = readAnswer(data);
        if (account == null) {
            return new Task<>(null, new ApiException(12501));
        }
        signedIn = account;
        return new Task<>(account, null);
    }

    /** The account in the sign-in screen's answer, or null when there is none. */
    public static GoogleSignInAccount readAnswer(Intent data) {
        if (data == null || data.getStringExtra("id") == null || data.getStringExtra("idToken") == null) {
            return null;
        }
        return new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("idToken"));
    }
}
