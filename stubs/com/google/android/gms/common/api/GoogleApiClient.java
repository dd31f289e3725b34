// Stand-in for Play services' API client: building it connects nothing and never reports failure.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private GoogleApiClient() {}

    public static final class Builder {
        public Builder(Context context) {}
        /**
         * Ignores both arguments, unlike Play services, which auto-connects and reports failures.
         */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener l) { return this; }
        public <O> Builder addApi(Api<O> api, O options) { return this; }
        public GoogleApiClient build() { return new GoogleApiClient(); }
    }
}
