/*
 * Donation screen with name, email, phone and optional amount fields that sends the user either to
 * an embedded payment page or to an email draft. The "amount" intent extra sets the mode: "0"
 * shows a free-entry amount field, and "360" or "700" are sent as fixed amounts. pay validates the
 * fields and calls loadUrl, which builds one of several URLs from the entered details, device
 * identifiers and the stored user id, then loads it in the WebView together with a JavaScript
 * bridge. openMail composes a message, first through a specific mail app's compose activity and
 * then through a chooser. Views are bound by ButterKnife in onCreate, so the bound fields can be
 * used only after that call.
 */
package com.belvonia.nir.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvonia.nir.R;
import com.belvonia.nir.classes.ShowErrorToast;

public class DonateUss extends AppCompatActivity {
    @Bind({R.id.toolbar})
    Toolbar bindToolbar;
    @Bind({R.id.email})
    Button emails;
    @Bind({R.id.demail})
    TextInputLayout iemail;
    @Bind({R.id.dname})
    TextInputLayout iname;
    @Bind({R.id.amountSend})
    TextInputLayout inputAmount;
    @Bind({R.id.instamozi})
    Button instamozi;
    @Bind({R.id.dphone})
    TextInputLayout iphone;
    @Bind({R.id.payPal})
    Button paypal;
    @Bind({R.id.webview})
    WebView wv;
    /**
     * Value of the "amount" extra. loadUrl compares it with "360" and "700", and openMail compares
     * it with "0".
     */
    private String damount;
    private String demail;
    private String dname;
    private String dphone;
    private ProgressDialog mProgressDialog;
    /**
     * Assigned only when damount is "0". Otherwise it stays null.
     */
    private EditText amount;
    private EditText email;
    private EditText name;
    private EditText phone;

    /**
     * Reads the device's ANDROID_ID from Settings.Secure. It is sent in payment URLs and included
     * in the email body.
     */
    private String getAndroidId() {
        return Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate_uss);
        ButterKnife.bind(this);
        this.bindToolbar.setTitle("Donate Us");
        setSupportActionBar(this.bindToolbar);
        // The caller must supply an "amount" extra, because its value is compared right below.
        this.damount = getIntent().getStringExtra("amount");
        this.iname.setHint("Enter your name");
        this.iemail.setHint("Enter email address");
        this.iphone.setHint("Enter mobile number");
        this.instamozi.setText("Donate via Debit/Credit/NetBanking");
        this.paypal.setText("Donate via Paypal");
        // getEditText returns the EditText inside each TextInputLayout. pay and openMail read
        // these fields.
        this.name = this.iname.getEditText();
        this.email = this.iemail.getEditText();
        this.phone = this.iphone.getEditText();
        // An amount of "0" lets the user enter a free amount
        if (this.damount.equals("0")) {
            this.inputAmount.setHint("Enter amount");
            this.amount = this.inputAmount.getEditText();
            this.inputAmount.setVisibility(View.VISIBLE);
        } else {
            this.inputAmount.setVisibility(View.GONE);
        }
        this.email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        this.emails.setText("Donate via Email");
        // Limits the phone field to 13 characters, the same bound pay enforces with its length >
        // 13 check.
        this.phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        // Any exception while setting the input type or the action bar is swallowed, so the screen
        // still opens.
        try {
            this.phone.setInputType(InputType.TYPE_CLASS_PHONE);
            assert getSupportActionBar() != null;
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } catch (Exception e) {
        }
        this.mProgressDialog = new ProgressDialog(this);
        this.mProgressDialog.setMessage("Loading....");
        this.mProgressDialog.setIndeterminate(false);
        // Not cancelable, so the dialog closes only when a page finishes loading.
        this.mProgressDialog.setCancelable(false);
    }

    /**
     * Returns "" when there is no Wi-Fi manager or connection info. Otherwise it returns whatever
     * WifiInfo reports as the MAC address.
     */
    private String getWifiMacAddress() {
        WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (wm == null || wm.getConnectionInfo() == null) {
            return "";
        }
        return wm.getConnectionInfo().getMacAddress();
    }

    /**
     * The clicked button picks the destination: the instamozi button opens a payment form, and the
     * other button opens a server path URL.
     */
    private void loadUrl(View view) {
        this.wv.setVisibility(View.VISIBLE);
        AppJavaScriptProxy mProxy = new AppJavaScriptProxy(this);
        // The JavaScript bridge is only exposed where @JavascriptInterface limits access
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.wv.addJavascriptInterface(mProxy, "androidAppProxy");
        }
        this.wv.getSettings().setJavaScriptEnabled(true);
        // Parses the stored "userid", so the default "1" gives 1. A stored non-numeric value would
        // throw NumberFormatException.
        int userId = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("userid", "1"));
        // This query string is used only for the fixed-amount branch of the instamozi button.
        StringBuilder stringBuilder = new StringBuilder("");
        stringBuilder.append("?username=").append(Uri.encode(this.dname));
        stringBuilder.append("&deviceid=").append(getAndroidId());
        stringBuilder.append("&userid=").append(userId);
        stringBuilder.append("&email=").append(Uri.encode(this.demail));
        stringBuilder.append("&phone=").append(Uri.encode(this.dphone));
        stringBuilder.append("&amount=").append(Uri.encode(this.damount));
        stringBuilder.append("&mac_id=").append(getWifiMacAddress());
        if (view.getId() == R.id.instamozi) {
            // Any amount other than 360 or 700 takes the typed value from the amount field. For
            // example, damount "0" with "50" entered sends data_amount=50.
            if (!this.damount.equals("360") && !this.damount.equals("700")) {
                this.wv.loadUrl("https://www.instamojo.com/samplestore/photo-donate/?data_name=" + Uri.encode(this.dname) + "&data_email=" + Uri.encode(this.demail) + "&data_phone=" + Uri.encode(this.dphone) + "&data_amount=" + Uri.encode(this.amount.getText().toString()) + "&data_readonly=data_name&data_readonly=data_email&data_readonly=data_amount&data_readonly=data_phone&embed=form");
            } else {
                this.wv.loadUrl("http://203.0.113.10/sikhdiary/payment.php" + stringBuilder.toString());
            }
        } else {
            // Puts every detail in the path. A trailing flag follows: "/1/" plus the typed amount,
            // or "/0" for a fixed amount. For example, damount "360" ends in "/360/<mac>/0".
            String urls = "http://203.0.113.10/donate_us/with_android_phone/" + Uri.encode(this.dname) + "/" + getAndroidId() + "/" + userId + "/" + Uri.encode(this.demail) + "/" + Uri.encode(this.dphone) + "/" + Uri.encode(this.damount) + "/" + getWifiMacAddress();
            if (!this.damount.equals("360") && !this.damount.equals("700")) {
                this.wv.loadUrl(urls + "/1/" + Uri.encode(this.amount.getText().toString()));
            } else {
                this.wv.loadUrl(urls + "/0");
            }
        }
        // Shows the progress dialog while each page loads and dismisses it when the load finishes.
        // Both calls are guarded against a null dialog.
        this.wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mProgressDialog != null) {
                    mProgressDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Leaves URL handling to WebView's default behaviour.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
    }

    @OnClick({R.id.instamozi, R.id.payPal})
    public void pay(Button view) {
        this.dname = this.name.getText().toString();
        this.demail = this.email.getText().toString();
        this.dphone = this.phone.getText().toString();
        if (this.dname.length() == 0 || this.demail.length() == 0 || this.dphone.length() == 0) {
            new ShowErrorToast(this, "Please fill all Fields");
        } else if (this.dphone.length() > 13) {
            new ShowErrorToast(this, "Enter valid phone number");
        } else {
            loadUrl(view);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.email})
    public void openMail(Button view) {
        if (this.name.getText().length() > 0 && this.email.getText().length() > 0 && this.phone.getText().length() > 0) {
            StringBuilder str = new StringBuilder("");
            if (this.damount.equals("0")) {
                str.append("Hey SikhDiary team, thanks for providing this app.I want to pay some penny for the same please provide account information so that amount will be deposited to it.\nThank You");
            } else {
                str.append("Hey SikhDiary team, I want to own SikhDiary provide me account number ");
                str.append("\nName: ").append(this.name.getText());
                str.append("\nMy Email: ").append(this.email.getText());
                str.append("\nMobile Number: ").append(this.phone.getText());
                // Parses the stored user id the same way loadUrl does.
                str.append("\nUserid: ").append(Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("userid", "1")));
                str.append("\nReg_id: ").append(getAndroidId());
                str.append("\nUnique_id: ").append(getWifiMacAddress());
            }
            // Prefer the Gmail composer, fall back to any mail client
            try {
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
                sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"donations@app.example"});
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "For Donation:SikhDiary");
                sendIntent.putExtra(Intent.EXTRA_TEXT, str.toString() + "\nThank You");
                // If the named compose activity is not installed, startActivity throws, and the
                // broad catch falls through to the generic send intent.
                startActivity(sendIntent);
            } catch (Exception e) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"donations@app.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "For Donation:SikhDiary");
                intent.putExtra(Intent.EXTRA_TEXT, str.toString() + "\nThank You");
                try {
                    // The toast appears only when no app can handle a message/rfc822 send.
                    startActivity(Intent.createChooser(intent, ""));
                } catch (ActivityNotFoundException e1) {
                    new ShowErrorToast(this, "There is no email client installed.");
                }
            }
        } else {
            new ShowErrorToast(this, "Please fill all the entry");
        }
    }

    /**
     * When it is registered, page JavaScript can call androidAppProxy.showMessage() to show a
     * thank-you dialog. The dialog's button closes it and does nothing else.
     */
    class AppJavaScriptProxy {
        private Activity activity;

        public AppJavaScriptProxy(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void showMessage() {
            new AlertDialog.Builder(this.activity).setTitle("Donation SikhDiary").setMessage("Thanks for donating,your one step take SikhDiary to new level").setPositiveButton("Welcome", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }
    }
}
