// Stand-in for the Facebook SDK's result router: handles LoginManager.REQUEST_CODE (see there).
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (requestCode != LoginManager.REQUEST_CODE) return false;
                    FacebookCallback<LoginResult> callback = LoginManager.getInstance().getCallback(this);
                    String id = data == null ? null : data.getStringExtra(LoginManager.EXTRA_ID);
                    // Unlike the SDK, which reports failed logins through onError, this stub never
                    // calls onError.
                    if (resultCode != Activity.RESULT_OK || id == null) {
                        if (callback != null) callback.onCancel();
                        return true;
                    }
                    String first = data.getStringExtra(LoginManager.EXTRA_FIRST_NAME);
                    String last = data.getStringExtra(LoginManager.EXTRA_LAST_NAME);
                    AccessToken token = new AccessToken(id, first, last, data.getStringExtra(LoginManager.EXTRA_EMAIL));
                    AccessToken.setCurrentAccessToken(token);
                    Profile.setCurrentProfile(new Profile(id, first, last));
                    if (callback != null) callback.onSuccess(new LoginResult(token));
                    return true;
                }
            };
        }
    }
}
