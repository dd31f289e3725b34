// Stand-in for the Facebook SDK's login manager. Login starts ACTION_LOGIN (no component) for
// result REQUEST_CODE; the result carries the user in String extras "com.facebook.stub.EXTRA_ID",
// "...EXTRA_FIRST_NAME", "...EXTRA_LAST_NAME", "...EXTRA_EMAIL". The registered CallbackManager:
// RESULT_OK with an id sets current AccessToken/Profile and calls onSuccess; otherwise onCancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import java.util.*;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.stub.LOGIN";
    public static final int REQUEST_CODE = 0xFB01;
    public static final String EXTRA_ID = "com.facebook.stub.EXTRA_ID";
    public static final String EXTRA_FIRST_NAME = "com.facebook.stub.EXTRA_FIRST_NAME";
    public static final String EXTRA_LAST_NAME = "com.facebook.stub.EXTRA_LAST_NAME";
    public static final String EXTRA_EMAIL = "com.facebook.stub.EXTRA_EMAIL";
    private static final LoginManager INSTANCE = new LoginManager();
    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new WeakHashMap<>();

    private LoginManager() {}

    public static LoginManager getInstance() { return INSTANCE; }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        callbacks.put(manager, callback);
    }

    /** The callback registered for manager (used by CallbackManager; the app does not call it). */
    public FacebookCallback<LoginResult> getCallback(CallbackManager manager) { return callbacks.get(manager); }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
