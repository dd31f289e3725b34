// Stand-in for the Facebook SDK's Graph request: executeAsync() posts to the main looper the
// token's user as {"id", "name": first + " " + last, "email" (if known)}. No network.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {}

    public void executeAsync() {
        final JSONObject me = new JSONObject();
        try {
            if (token != null) {
                me.put("id", token.userId);
                me.put("name", (token.firstName == null ? "" : token.firstName) + " "
                        + (token.lastName == null ? "" : token.lastName));
                me.put("email", token.email); // null leaves the key out
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }
}
