/*
 * Runs the sign-in screen Unity opens: onCreate reads the action code, wires the Google, Facebook
 * and guest buttons, then either logs out and closes, reuses an existing session or waits for a
 * press. Google sign-in runs signIn, then startActivityForResult, then onActivityResult, then
 * handleSignInResult; Facebook results reach the registered callback because onActivityResult
 * forwards every result to facebookCallbackManager. Outcomes go back through
 * LoginMainActivity.SendUnity tagged with the loginAction field, which the callbacks read later.
 * Successful logins finish the activity, while cancels and errors leave it open for another try.
 */
package com.quavono.loginplugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;

public class UnityStartActivity extends Activity implements View.OnClickListener {

    private GoogleSignInClient mGoogleSignInClient;
    private static final int RC_PLAYGAMES_IN = 8000;
    /**
     * Request code pairing the Google chooser started in signIn with its branch in
     * onActivityResult.
     */
    private static final int RC_GOOGLE_IN = 9000;
    private static final int  RC_GET_AUTH_CODE = 9003;

    private CallbackManager facebookCallbackManager;

    private Resources _resources;

    /**
     * Action codes from "RECVDATA": 100 logs out and closes, 99 hides the guest button, 0 signs
     * out first so the user chooses again, and 1 and 2 reuse a live Google or Facebook session.
     */
    private static final int logoutAccount = 100;
    private static final int linkedAccount = 99;
    private static final int tryLogin = 0;
    private static final int authGoogleLogin = 1;
    private static final int authFacebookLogin = 2;
    /**
     * Stays -1 when the intent has no extras, which skips the signout and session checks and shows
     * the guest button; an extras bundle lacking the key yields 0 and behaves as tryLogin.
     */
    private int loginAction = -1; //Unity 에서 전달 받는 변수


    private void EndActive() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be set before GetResourcsID runs, since that method dereferences it.
        if (_resources == null) {
            _resources = getResources ();
        }

        super.onCreate(savedInstanceState);
        setContentView (GetResourcsID ("activity_main", "layout"));

        Intent intent = getIntent(); //전달받은 데이터를 받을 Intent ** 이 액티비티를 호출한 인텐트를 받아옴
        Bundle bundle = intent.getExtras(); //Intent 에 Extra 데이터

        // Runs before any branch because signOut needs mGoogleSignInClient and the callbacks must
        // exist before a result arrives.
        InitLogin ();

        if(bundle !=null)
            loginAction = bundle.getInt ("RECVDATA"); //"RECVDATA" 키값을 가진 데이터를 int 로 받음
        //LoginMainActivity 에서 UnityStartActivity 의 비동기 형태로 호출이 된 상태.
        if(loginAction == logoutAccount){
            // Google signout completes asynchronously, so Unity gets "logout" without waiting for
            // it to finish.
            signOut ();
            LoginMainActivity.SendUnity(loginAction, "logout", "OK", "-");
            EndActive ();
        }
        else {
            if (loginAction == tryLogin) {
                signOut ();
            } else if (loginAction == authGoogleLogin || loginAction == authFacebookLogin) {
                if (LoginState (loginAction)) {
                    // Returning skips the guest wiring; LoginState has already reported and
                    // finished the activity.
                    return;
                }
            }

            Button GuestLogin = (Button) findViewById (GetResourcsID ("btn_guest_login", "id"));

            if(loginAction == linkedAccount){
                // INVISIBLE hides the button but keeps its space in the layout.
                GuestLogin.setVisibility (View.INVISIBLE);
            }
            else {
                GuestLogin.setOnClickListener (new View.OnClickListener () {
                    @Override
                    public void onClick(View v) {
                        LoginMainActivity.SendUnity (loginAction, "guest", "CREATE_ACCOUNT", "-");
                        EndActive ();
                    }
                });
            }
        }
    }

    private void InitLogin() {

        //google 로그인
        findViewById ((GetResourcsID ("btn_google_login", "id"))).setOnClickListener (this);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder (GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail ()
                .build ();

        mGoogleSignInClient = GoogleSignIn.getClient (this, gso);


        //facebook 로그인
        LoginButton facebookloginbutton = (LoginButton) findViewById(GetResourcsID ("btn_facebook_login", "id" ));
        // Permissions and WEB_ONLY behavior must be set before the button is pressed, which is why
        // they go in InitLogin.
        facebookloginbutton.setReadPermissions (Arrays.asList ("public_profile", "email"));
        facebookloginbutton.setLoginBehavior (LoginBehavior.WEB_ONLY);

        FacebookSdk.isInitialized ();
        facebookCallbackManager = CallbackManager.Factory.create ();

        LoginManager.getInstance ().registerCallback (facebookCallbackManager, new FacebookCallback<LoginResult> () {
            @Override
            public void onSuccess(LoginResult loginResult) { //로그인 성공.
                // If no current token exists, nothing is sent and the activity stays open.
                AccessToken facbook_token = AccessToken.getCurrentAccessToken ();
                if(facbook_token != null) {
                    LoginMainActivity.SendUnity (loginAction, "facebook", facbook_token.getUserId (), facbook_token.getToken ());
                    EndActive ();
                }
            }

            @Override
            public void onCancel() { //로그인 취소 클릭
                // The activity stays open after cancel, so the user can pick another option.
                LoginMainActivity.SendUnity (loginAction, "fail", "facebook cancel", "-");
            }

            @Override
            public void onError(FacebookException exception) { //로그인 도중 오류 발생
                Log.d ("===unitylog", exception.toString ());
                LoginMainActivity.SendUnity (loginAction, "fail", "facebook" + exception.toString (), "-");
            }
        }
        );
    }

    /**
     * Returns true only after it has found a cached session for the requested provider, reported
     * it and finished; e.g. code 1 with a signed-in Google account sends
     * "1,google,<id>,<idToken>".
     */
    private Boolean LoginState(int logintype) {
        if(logintype == authGoogleLogin) {
            //Check for existing Google Sign In account
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount (this);
            if(account != null){
                LoginMainActivity.SendUnity (loginAction, "google", account.getId (), account.getIdToken ());

                EndActive ();
                return true;
            }
        }

        if(logintype == authFacebookLogin) {
            //Check for existing FaceBook Sign In accounts
            AccessToken facbook_token = AccessToken.getCurrentAccessToken ();
            if(facbook_token != null) {
                LoginMainActivity.SendUnity (loginAction, "facebook", facbook_token.getUserId (), facbook_token.getToken ());
                EndActive ();
                return true;
            }
        }

        return false;
    }



    @Override
    public void onStart(){
        super.onStart ();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult (requestCode, resultCode, data);

        // Forwarded before the Google check so Facebook login results reach the callback
        // registered in InitLogin.
        facebookCallbackManager.onActivityResult (requestCode, resultCode, data);

        if(requestCode == RC_GOOGLE_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent (data);
            // The failure is only logged here; the task from the same intent decides what Unity
            // receives.
            if(!result.isSuccess ()){
                Log.d ("===unitylog", " ====" + requestCode + " " + resultCode);
            }
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);

        }


    }


    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException on any failed or cancelled sign-in, which becomes a
            // "fail" report with the status text.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            if(account != null) {
                LoginMainActivity.SendUnity (loginAction, "google", account.getId (), account.getIdToken ());
                EndActive ();
            }

        } catch (ApiException e) {
            Log.d("===unitylog", "=== signInResult:failed , " + e.getStatusCode() );
            LoginMainActivity.SendUnity (loginAction, "fail", "google" + e.toString(), "-");
        }
    }


    //**** 계정 선택 화면 전환 ****
    private void signIn() { //sign in function
        // The chooser returns through onActivityResult with RC_GOOGLE_IN.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_GOOGLE_IN);

    } //end signIn


    private void signOut() {
        // The empty listener means callers carry on without waiting for the signout to complete.
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                    }
                });
        AccessToken facbook_token = AccessToken.getCurrentAccessToken ();
        // Facebook logout runs only when a current token exists.
        if(facbook_token != null)
            LoginManager.getInstance ().logOut ();
    }

    //**** 구글 계정 연결 끊기 ****
    private void revokeAccess(){
        // Revokes the app's Google grant rather than only clearing the local session.
        mGoogleSignInClient.revokeAccess()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
    }


    /**
     * Looks resources up by name in the app package, so layout and view IDs resolve at runtime;
     * getIdentifier returns 0 when no resource matches.
     */
    private int GetResourcsID(String resName, String defType) {
        return _resources.getIdentifier (resName, defType, getPackageName ());
    }

    @Override
    public void onClick(View v) {
        // Only the Google button registers this listener, so every click here starts Google
        // sign-in.
        signIn();
    }
}
