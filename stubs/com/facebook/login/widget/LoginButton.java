// Stand-in for Facebook Login's button: a click asks for Facebook's login screen (not here) for result, with request
// code 0xface and the read permissions and behaviour that were set.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.login.LoginBehavior;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {
    private List<String> permissions = new ArrayList<>();
    private LoginBehavior behavior;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A click here starts a plain Intent and needs an Activity as context; Facebook's button
        // starts its login through LoginManager.
        setOnClickListener(v -> ((Activity) getContext()).startActivityForResult(new Intent("com.facebook.LOGIN")
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions))
                .putExtra("behavior", String.valueOf(behavior)), CallbackManager.LOGIN_REQUEST_CODE));
    }

    public void setReadPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public void setLoginBehavior(LoginBehavior behavior) {
        this.behavior = behavior;
    }
}
