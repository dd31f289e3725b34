/*
 * Shows a short toast as soon as it is constructed, and the object itself holds nothing. Before
 * Lollipop, the toast's own view is given the btn_feed_action background first.
 */
package com.belvonia.nir.classes;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.belvonia.nir.R;

public class ShowErrorToast {
    public ShowErrorToast(Activity context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            View toastView = toast.getView();
            toastView.setBackgroundResource(R.drawable.btn_feed_action);
            toast.setView(toastView);
        }

        toast.show();
    }
}
