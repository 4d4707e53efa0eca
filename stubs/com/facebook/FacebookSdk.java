// Stand-in for the Facebook SDK's entry point; the stand-in needs no setting up.
package com.facebook;

public class FacebookSdk {
    /**
     * Always true in this stub, unlike the Facebook SDK, which reports false until it has been
     * initialized.
     */
    public static boolean isInitialized() {
        return true;
    }
}
