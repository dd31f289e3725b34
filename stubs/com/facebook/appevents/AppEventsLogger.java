// Stand-in for the Facebook SDK's app-event logger: activation calls are no-ops.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    private AppEventsLogger() {}
    public static void activateApp(Context context) {}
    public static void deactivateApp(Context context) {}
}
