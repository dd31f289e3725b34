// Stand-in for Play services' Auth entry point. The sign-in intent has action ACTION_SIGN_IN (no
// component); its result carries the account in String extras
// "com.google.android.gms.auth.stub.EXTRA_DISPLAY_NAME", "...EXTRA_EMAIL", "...EXTRA_ID".
// Null data or no id gives an unsuccessful result.
package com.google.android.gms.auth.api;

import android.content.Intent;
import com.google.android.gms.auth.api.signin.*;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Auth {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.stub.SIGN_IN";
    public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.stub.EXTRA_DISPLAY_NAME";
    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.stub.EXTRA_EMAIL";
    public static final String EXTRA_ID = "com.google.android.gms.auth.stub.EXTRA_ID";
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");
    public static final SignInApi GoogleSignInApi = new SignInApi();

    private Auth() {}

    public static final class SignInApi {
        private SignInApi() {}

        public Intent getSignInIntent(GoogleApiClient client) { return new Intent(ACTION_SIGN_IN); }

        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String id = data == null ? null : data.getStringExtra(EXTRA_ID);
            return new GoogleSignInResult(id == null ? null : new GoogleSignInAccount(
                    data.getStringExtra(EXTRA_DISPLAY_NAME), data.getStringExtra(EXTRA_EMAIL), id));
        }
    }
}
