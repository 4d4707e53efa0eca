/*
 * Plays Unity's part for one login by hand: it takes the action code and a button id from the
 * system properties action and tap (defaults 0 and none), opens the login screen from the Intent
 * that RecvAndroid started, clicks the button when one is given and the screen is still open, then
 * prints every message sent to Unity and the action of any activity the screen started next.
 */
package com.quavono.loginplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does Unity's part: mvn -q test -Dtest=UnityExample -Daction=0 -Dtap=btn_guest_login
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void run() {
        Activity unity = Robolectric.setupActivity(LoginMainActivity.class);
        LoginMainActivity.RecvAndroid(unity, Integer.parseInt(System.getProperty("action", "0")));
        Intent started = shadowOf(unity).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(UnityStartActivity.class, started).setup().get();
        String tap = System.getProperty("tap", "");
        // A screen that finished on its own is not clicked.
        if (!tap.isEmpty() && !screen.isFinishing()) {
            screen.findViewById(screen.getResources().getIdentifier(tap, "id", screen.getPackageName())).performClick();
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println(item.msg);
        }
        // Null when the screen started nothing further.
        Intent signIn = shadowOf(screen).getNextStartedActivity();
        if (signIn != null) {
            System.out.println("sign-in screen asked for: " + signIn.getAction());
        }
    }
}
