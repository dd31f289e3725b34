// Stand-in for Play services' signed-in Google account (see Auth for where it comes from).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String displayName, email, id;

    public GoogleSignInAccount(String displayName, String email, String id) {
        this.displayName = displayName;
        this.email = email;
        this.id = id;
    }

    public String getDisplayName() { return displayName; }
    public String getEmail() { return email; }
    public String getId() { return id; }
}
