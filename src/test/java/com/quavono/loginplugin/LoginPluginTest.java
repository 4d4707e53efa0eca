/*
 * Drives the login plug-in under Robolectric the way Unity would: each test calls
 * LoginMainActivity.RecvAndroid with an action code, builds the UnityStartActivity from the Intent
 * that call started, taps its buttons and feeds sign-in answers back as activity results. Messages
 * meant for Unity are read back from the log tag "Unity", where UnityPlayer writes them, and are
 * compared as comma-separated fields that begin with the action code. The Google account and the
 * Facebook token live in static fields of the stubs, so setUp clears both before every test and
 * storeSessions fills them for the tests that need an earlier login.
 */
package com.quavono.loginplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoginPluginTest {
    /**
     * Prefix that UnityPlayer puts before each message for the NETWORK object's OnRecvAndroid
     * method, as object + "." + method + ": ".
     */
    private static final String SENT = "NETWORK.OnRecvAndroid: ";
    /**
     * Plays Unity's own activity: it is launched fresh in setUp and passed to RecvAndroid as the
     * caller.
     */
    private Activity unity;

    @Before
    public void setUp() {
        // Both sessions are static and would outlive a test, so they are cleared before each one;
        // the Google stub ignores the activity, which is why null is passed.
        GoogleSignIn.getClient(null, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        AccessToken.setCurrentAccessToken(null);
        unity = Robolectric.setupActivity(LoginMainActivity.class);
    }

    /**
     * Asks the plug-in to act on a code, then builds the screen from the Intent that call started;
     * setup() takes it through create, start and resume, so the returned activity has already
     * acted on the code.
     */
    private Activity open(int code) {
        LoginMainActivity.RecvAndroid(unity, code);
        return Robolectric.buildActivity(UnityStartActivity.class, shadowOf(unity).getNextStartedActivity()).setup().get();
    }

    /**
     * Looks the view up by its resource name instead of R.id, so the tests use the same ids as the
     * layout.
     */
    private static View view(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    /**
     * Clicks, then returns the request the click started for a result, or null when it started
     * none.
     */
    private static IntentForResult tap(Activity activity, String name) {
        view(activity, name).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Delivers resultCode and data to the screen's onActivityResult; Robolectric matches the
     * answer to the request by its Intent.
     */
    private static void answer(Activity activity, IntentForResult asked, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(asked.intent, resultCode, data);
    }

    /**
     * Gathers, in logging order, every message sent to Unity.
     */
    private static List<String> sent() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Leaves Google account g1 with token gt and Facebook token ft for user f1, as an earlier
     * login would; the Google stub stores an account only when it reads one from an answer Intent,
     * hence getSignedInAccountFromIntent.
     */
    private static void storeSessions() {
        GoogleSignIn.getSignedInAccountFromIntent(new Intent().putExtra("id", "g1").putExtra("idToken", "gt"));
        AccessToken.setCurrentAccessToken(new AccessToken("ft", "f1"));
    }

    private static void assertCleared() {
        assertNull(GoogleSignIn.getLastSignedInAccount(null));
        assertNull(AccessToken.getCurrentAccessToken());
    }

    private static void assertButtonsShown(Activity activity) {
        for (String button : new String[] {"btn_google_login", "btn_facebook_login", "btn_guest_login"}) {
            assertEquals(View.VISIBLE, view(activity, button).getVisibility());
        }
    }

    @Test
    public void launchingShowsActivityMain() {
        assertButtonsShown(unity);
    }

    @Test
    public void loginScreenShowsButtonsAfterClearingSessions() {
        storeSessions();
        // Code 0 must clear any stored session and wait for a tap rather than finish.
        Activity screen = open(0);
        assertButtonsShown(screen);
        assertCleared();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void guestLoginReportsCreateAccountAndCloses() {
        Activity screen = open(0);
        tap(screen, "btn_guest_login");
        // A guest tap starts no sign-in, so the message carries CREATE_ACCOUNT and a dash where a
        // token would go.
        assertEquals(List.of(SENT + "0,guest,CREATE_ACCOUNT,-"), sent());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void googleSignInReportsAccountAndCloses() {
        Activity screen = open(0);
        IntentForResult asked = tap(screen, "btn_google_login");
        // Google's sign-in must be requested under 9000; answer() ties the reply to that request.
        assertEquals(9000, asked.requestCode);
        // An answer with both id and idToken is a success in the Google stub, giving
        // "0,google,g1,gt": action, provider, id, token.
        answer(screen, asked, Activity.RESULT_OK, new Intent().putExtra("id", "g1").putExtra("idToken", "gt"));
        assertEquals(List.of(SENT + "0,google,g1,gt"), sent());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void facebookLoginReportsTokenAndCloses() {
        Activity screen = open(0);
        IntentForResult asked = tap(screen, "btn_facebook_login");
        // 0xface is the Facebook stub's LOGIN_REQUEST_CODE, and its CallbackManager ignores
        // answers under any other code.
        assertEquals(0xface, asked.requestCode);
        assertEquals(List.of("public_profile", "email"), asked.intent.getStringArrayListExtra("permissions"));
        // The stub makes ft for f1 the current token before onSuccess, and the message lists the
        // user id before the token: f1, then ft.
        answer(screen, asked, Activity.RESULT_OK, new Intent().putExtra("token", "ft").putExtra("user_id", "f1"));
        assertEquals(List.of(SENT + "0,facebook,f1,ft"), sent());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void autoLoginReportsStoredSessionAtOnce() {
        storeSessions();
        // With sessions stored, codes 1 and 2 must finish without a tap, 1 reporting the Google
        // account and 2 the Facebook token, in the order they were opened.
        assertTrue(open(1).isFinishing());
        assertTrue(open(2).isFinishing());
        assertEquals(List.of(SENT + "1,google,g1,gt", SENT + "2,facebook,f1,ft"), sent());
    }

    @Test
    public void linkHidesGuestAndReportsWithAction99() {
        Activity screen = open(99);
        // INVISIBLE rather than GONE, so the guest button still keeps its space; the Facebook
        // result is then tagged with 99.
        assertEquals(View.INVISIBLE, view(screen, "btn_guest_login").getVisibility());
        answer(screen, tap(screen, "btn_facebook_login"), Activity.RESULT_OK,
                new Intent().putExtra("token", "ft").putExtra("user_id", "f1"));
        assertEquals(List.of(SENT + "99,facebook,f1,ft"), sent());
    }

    @Test
    public void logoutClearsSessionsAndCloses() {
        storeSessions();
        // Code 100 must finish at once, clear both sessions and report OK.
        assertTrue(open(100).isFinishing());
        assertCleared();
        assertEquals(List.of(SENT + "100,logout,OK,-"), sent());
    }

    @Test
    public void quitDialogSendsFinishOnOk() {
        LoginMainActivity.AlertDialogue(unity, "Quit", "Leave the game?");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit", shadowOf(dialog).getTitle());
        assertEquals("Leave the game?", shadowOf(dialog).getMessage());
        // Not cancelable, so only the dialog's buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        // This message goes to OnRecvQuit, not OnRecvAndroid, so SENT does not apply.
        assertEquals(List.of("NETWORK.OnRecvQuit: Finish"), sent());
    }

    @Test
    public void failedSignInsReportFailAndStayOpen() {
        Activity screen = open(0);
        // A cancel with no data makes the Google stub fail with ApiException(12501), whose text
        // "12501: " is appended straight after "google", giving
        // "googlecom.google.android.gms.common.api.ApiException: 12501: ".
        answer(screen, tap(screen, "btn_google_login"), Activity.RESULT_CANCELED, null);
        // A cancelled Facebook answer reaches onCancel and gives "facebook cancel".
        answer(screen, tap(screen, "btn_facebook_login"), Activity.RESULT_CANCELED, null);
        // An OK answer carrying "error" reaches onError with FacebookException("denied"), whose
        // text follows "facebook" directly.
        answer(screen, tap(screen, "btn_facebook_login"), Activity.RESULT_OK, new Intent().putExtra("error", "denied"));
        assertEquals(List.of(SENT + "0,fail,googlecom.google.android.gms.common.api.ApiException: 12501: ,-",
                SENT + "0,fail,facebook cancel,-",
                SENT + "0,fail,facebookcom.facebook.FacebookException: denied,-"), sent());
        // No failure may close the screen, so the user can try again.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void autoLoginWithNothingStoredShowsScreenWithGuest() {
        // With nothing stored, code 2 must show the screen instead, and a guest tap still reports
        // action 2.
        Activity screen = open(2);
        assertFalse(screen.isFinishing());
        tap(screen, "btn_guest_login");
        assertEquals(List.of(SENT + "2,guest,CREATE_ACCOUNT,-"), sent());
    }
}
