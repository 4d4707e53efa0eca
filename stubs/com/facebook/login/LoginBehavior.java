// Stand-in for Facebook Login's ways of showing the login screen.
package com.facebook.login;

/**
 * Only one value in this stub; Facebook's enum has several.
 */
public enum LoginBehavior {
    WEB_ONLY
}
