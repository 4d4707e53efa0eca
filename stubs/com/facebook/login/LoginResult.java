// Stand-in for Facebook Login's result; the new token is the current AccessToken.
package com.facebook.login;

/**
 * Empty here; Facebook's LoginResult holds the new token and the granted permissions.
 */
public class LoginResult {
}
