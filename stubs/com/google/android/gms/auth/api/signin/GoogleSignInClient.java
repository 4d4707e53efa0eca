// Stand-in for Google Sign-In's client: asks for the sign-in screen (not here) and forgets the signed-in account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<Void> signOut() {
        GoogleSignIn.signedIn = null;
        return new Task<>(null, null);
    }

    /**
     * Only signs out here; Google's revokeAccess also withdraws the access the app was granted.
     */
    public Task<Void> revokeAccess() {
        return signOut();
    }
}
