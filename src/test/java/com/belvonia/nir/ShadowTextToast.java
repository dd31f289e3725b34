package com.belvonia.nir;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host fix: for an app that targets SDK 28, Android gives a text toast a view that the app may
 * restyle (PlayerShabadList does); Robolectric's toast has none. This one gets a TextView.
 */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {
    @Implementation
    @Override
    protected View getView() {
        if (super.getView() == null)
            setView(new TextView(RuntimeEnvironment.getApplication()));
        return super.getView();
    }
}
