package com.belvonia.nir.activity;

import android.app.Application;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvonia.nir.R;
import com.belvonia.nir.classes.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: one Volley queue for every request, the user's stored values (username,
 * email, userid, subs, pid) in shared, the server address and the image loader set up at start.
 */
public class BackgroundProcess extends Application {
    public static SharedPreferences shared;
    private static BackgroundProcess mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        shared = getSharedPreferences("nirmolak", MODE_PRIVATE);
        Urls.mainurl = getString(R.string.server_url);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static synchronized BackgroundProcess getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }
}
