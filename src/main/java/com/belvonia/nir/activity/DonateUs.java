/*
 * Fragment form that collects name, email, phone and donation amount, with name and email
 * prefilled from stored values. On valid input it opens an embedded payment form in a WebView,
 * passing the values as read-only URL parameters. The checks run in order: all fields filled,
 * email matches Android's EMAIL_ADDRESS pattern, phone has at least 10 characters, and amount is a
 * decimal number of at least 10. When the page starts loading, the input layout is hidden and a
 * progress dialog shows until the page finishes. A load error switches the WebView to a bundled
 * thank-you page.
 */
package com.belvonia.nir.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvonia.nir.R;

public class DonateUs extends Fragment {
    Activity act;
    EditText amount;
    Button bt;
    EditText email;
    LinearLayout ln;
    ProgressDialog mProgressDialog;
    MainActivity mainActivity;
    EditText name;
    EditText phone;
    WebView wv;
    String MobilePattern = "[0-9]{10}";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_donate_us, container, false);
        this.wv = (WebView) v.findViewById(R.id.webview);
        this.ln = (LinearLayout) v.findViewById(R.id.lout);
        this.mainActivity = (MainActivity) getActivity();
        this.bt = (Button) v.findViewById(R.id.procced);
        this.mProgressDialog = new ProgressDialog(getActivity());
        this.mProgressDialog.setMessage("Loading....");
        this.mProgressDialog.setIndeterminate(false);
        this.name = (EditText) v.findViewById(R.id.dname);
        this.email = (EditText) v.findViewById(R.id.demail);
        this.phone = (EditText) v.findViewById(R.id.dphone);
        this.amount = (EditText) v.findViewById(R.id.damount);
        // Empty-string defaults leave the fields blank when nothing is stored.
        this.name.setText(BackgroundProcess.shared.getString("username", ""));
        this.email.setText(BackgroundProcess.shared.getString("email", ""));
        this.bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String dname = name.getText().toString();
                String demail = email.getText().toString();
                String dphone = phone.getText().toString();
                String damount = amount.getText().toString();
                if (dname.length() == 0 || demail.length() == 0 || dphone.length() == 0 || damount.length() == 0) {
                    Toast.makeText(getActivity(), "Please fill all Fields", Toast.LENGTH_SHORT).show();
                } else if (!email(email.getText().toString())) {
                    Toast.makeText(getActivity(), "Please Enter Valid Email...", Toast.LENGTH_SHORT).show();
                } else if (phone.getText().toString().length() < 10) {
                    Toast.makeText(getActivity(), "Please Enter Valid Mobile No.", Toast.LENGTH_SHORT).show();
                } else if (!damount.matches("\\d*\\.?\\d+") || Double.parseDouble(damount) < 10.0d) {
                    Toast.makeText(getActivity(), "Enter Minimum Amount 10", Toast.LENGTH_SHORT).show();
                } else {
                    wv.setVisibility(View.VISIBLE);
                    wv.getSettings().setJavaScriptEnabled(true);
                    // Uri.encode escapes each value, so spaces or '&' in user input cannot split
                    // the query. The repeated data_readonly parameters lock all four fields on the
                    // form.
                    wv.loadUrl("https://www.instamojo.com/samplestore/audio-donate/?data_name=" + Uri.encode(dname) + "&data_email=" + Uri.encode(demail) + "&data_phone=" + Uri.encode(dphone) + "&data_amount=" + Uri.encode(damount) + "&data_readonly=data_name&data_readonly=data_email&data_readonly=data_amount&data_readonly=data_phone&embed=form");
                    wv.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                            // Hides the input layout once a page starts loading, so only the
                            // WebView is visible.
                            ln.setVisibility(View.GONE);
                            mProgressDialog.show();
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            mProgressDialog.dismiss();
                        }

                        @Override
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            super.onReceivedError(view, errorCode, description, failingUrl);
                            // Any reported load error replaces the page with the bundled
                            // thank.html asset.
                            wv.loadUrl("file:///android_asset/thank.html");
                        }
                    });
                }
            }
        });
        return v;
    }

    private boolean matchMobile(CharSequence target) {
        // Matches the whole text against Android's general phone-number pattern.
        return Patterns.PHONE.matcher(target).matches();
    }

    private boolean email(CharSequence target) {
        // Matches the whole text against Android's email-address pattern. The submit handler uses
        // it to validate the email field.
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
