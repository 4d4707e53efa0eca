// Stand-in for Facebook Login's CallbackManager. Facebook's login screen is not here; its answer, for request code
// 0xface, is cancelled, or has an extra "error", or extras "token" and "user_id" of the new current token.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public class CallbackManager {
    public static final int LOGIN_REQUEST_CODE = 0xface;
    private FacebookCallback<LoginResult> callback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void setCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE || callback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (data.hasExtra("error")) {
            callback.onError(new FacebookException(data.getStringExtra("error")));
        } else {
            // The stub sets the current token itself and hands over an empty LoginResult;
            // Facebook's LoginResult carries the token.
            AccessToken.setCurrentAccessToken(new AccessToken(data.getStringExtra("token"), data.getStringExtra("user_id")));
            callback.onSuccess(new LoginResult());
        }
        return true;
    }
}
