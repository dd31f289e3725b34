// Stand-in for the Facebook SDK's access token: holds the signed-in user (see LoginManager).
package com.facebook;

public final class AccessToken {
    private static AccessToken current;
    final String userId, firstName, lastName, email;

    AccessToken(String userId, String firstName, String lastName, String email) {
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }

    public static AccessToken getCurrentAccessToken() { return current; }
    /** For CallbackManager and LoginManager; the app does not call it. */
    public static void setCurrentAccessToken(AccessToken token) { current = token; }
}
