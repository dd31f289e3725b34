/*
 * Drives the donation screens through their views and checks each outcome through Robolectric
 * shadows: the URL the web view last loaded, the latest toast text and the next started activity.
 * The DonateUs fragment is reached from the main activity's menu and filled in one go by proceed.
 * The DonateUss activity is opened with AccountTest's open and filled field by field with its type
 * helper.
 */
package com.belvonia.nir;

import static com.belvonia.nir.AccountTest.open;
import static com.belvonia.nir.AccountTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.belvonia.nir.activity.DonateUs;
import com.belvonia.nir.activity.DonateUss;
import com.belvonia.nir.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 14 and 15: the DonateUs fragment and the DonateUss activity. */
public class DonateTest extends AppCase {

    /**
     * Uses a fresh main activity each call; the cast fails the test if the container shows
     * anything but DonateUs after the menu click.
     */
    static View donateUs() {
        MainActivity main = launch();
        shadowOf(main).clickMenuItem(R.id.menu_donate);
        return ((DonateUs) shown(main)).getView();
    }

    /**
     * All four fields are set before the one click, so each call submits a whole form and later
     * calls overwrite every field of the earlier one.
     */
    static void proceed(View v, String name, String email, String phone, String amount) {
        ((EditText) v.findViewById(R.id.dname)).setText(name);
        ((EditText) v.findViewById(R.id.demail)).setText(email);
        ((EditText) v.findViewById(R.id.dphone)).setText(phone);
        ((EditText) v.findViewById(R.id.damount)).setText(amount);
        v.findViewById(R.id.procced).performClick();
    }

    static String lastUrl(View root) {
        // Reads the shadow's record of loads, which is null when nothing was ever loaded; the
        // tests use that null as proof that no page opened.
        return shadowOf((WebView) root.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** Clicks, then lets the debouncer re-enable clicks. */
    static void click(DonateUss a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    @Test
    public void donateUsLoadsTheFormAndShowsThanksOnLoadError() {
        View v = donateUs();
        proceed(v, "Amrit Kaur", "amrit@example.com", "9876543210", "50");
        WebView wv = (WebView) v.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, wv.getVisibility());
        // The expected URL shows how the form is built: each field is URL-encoded (the space as
        // %20, the at sign as %40), passed as a data_ parameter, and all four are marked
        // read-only.
        String form = "https://www.instamojo.com/samplestore/audio-donate/?data_name=Amrit%20Kaur&data_email=amrit%40example.com"
                + "&data_phone=9876543210&data_amount=50&data_readonly=data_name&data_readonly=data_email"
                + "&data_readonly=data_amount&data_readonly=data_phone&embed=form";
        assertEquals(form, lastUrl(v));
        // Calling the web view client's onReceivedError directly simulates a failed load; the
        // fragment is expected to switch the web view to the bundled thank-you page.
        shadowOf(wv).getWebViewClient().onReceivedError(wv, -2, "net::ERR_NAME_NOT_RESOLVED", form);
        assertEquals("file:///android_asset/thank.html", lastUrl(v));
    }

    @Test
    public void donateUsToastsEmptyFieldBadEmailShortPhoneAndSmallAmount() {
        View v = donateUs();
        // Each call breaks one rule in turn: an empty phone, an email without an at sign, a
        // nine-digit phone, and an amount below 10.
        proceed(v, "Amrit", "amrit@example.com", "", "50");
        assertEquals("Please fill all Fields", ShadowToast.getTextOfLatestToast());
        proceed(v, "Amrit", "amrit.example.com", "9876543210", "50");
        assertEquals("Please Enter Valid Email...", ShadowToast.getTextOfLatestToast());
        proceed(v, "Amrit", "amrit@example.com", "987654321", "50");
        assertEquals("Please Enter Valid Mobile No.", ShadowToast.getTextOfLatestToast());
        proceed(v, "Amrit", "amrit@example.com", "9876543210", "9");
        assertEquals("Enter Minimum Amount 10", ShadowToast.getTextOfLatestToast());
        // A lone dot is not a number, yet it gets the same minimum-amount toast as 9, so the
        // amount check has to cope with unparseable input.
        proceed(v, "Amrit", "amrit@example.com", "9876543210", ".");
        assertEquals("Enter Minimum Amount 10", ShadowToast.getTextOfLatestToast());
        // None of the five rejected forms loaded any URL.
        assertNull(lastUrl(v));
    }

    @Test
    public void donateUssPayButtonsLoadTheirUrlsAndEmailSendsAMail() {
        DonateUss a = open(R.id.menu_donate_mail, DonateUss.class);
        View root = a.getWindow().getDecorView();
        assertEquals(View.VISIBLE, a.findViewById(R.id.amountSend).getVisibility());
        type(a, R.id.dname, "Amrit");
        type(a, R.id.demail, "amrit@example.com");
        type(a, R.id.dphone, "9876543210");
        type(a, R.id.amountSend, "50");
        // Same URL shape as the DonateUs form, but with the photo-donate path and the name without
        // a space.
        click(a, R.id.instamozi);
        assertEquals("https://www.instamojo.com/samplestore/photo-donate/?data_name=Amrit&data_email=amrit%40example.com"
                + "&data_phone=9876543210&data_amount=50&data_readonly=data_name&data_readonly=data_email"
                + "&data_readonly=data_amount&data_readonly=data_phone&embed=form", lastUrl(root));
        // The android_id written here shows up in the next button's URL right after the name, so
        // this line has to come before that click.
        Settings.Secure.putString(a.getContentResolver(), "android_id", "dev42");
        click(a, R.id.payPal);
        // This button builds its URL from path segments in a fixed order, with the email still
        // percent-encoded and the amount last.
        assertEquals("http://203.0.113.10/donate_us/with_android_phone/Amrit/dev42/1/amrit%40example.com/9876543210/0/"
                + "02:00:00:00:00:00/1/50", lastUrl(root));
        click(a, R.id.email);
        // The email button loads no page; it starts an ACTION_VIEW intent that carries the
        // recipient, subject and body as extras.
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertArrayEquals(new String[]{"donations@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("For Donation:SikhDiary", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hey SikhDiary team, thanks for providing this app.I want to pay some penny for the same please provide"
                + " account information so that amount will be deposited to it.\nThank You\nThank You", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void donateUssToastsEmptyFields() {
        DonateUss a = open(R.id.menu_donate_mail, DonateUss.class);
        type(a, R.id.dname, "Amrit");
        type(a, R.id.demail, "amrit@example.com");
        click(a, R.id.instamozi);
        // With phone and amount empty, the two buttons reject the form with different toast texts.
        assertEquals("Please fill all Fields", ShadowToast.getTextOfLatestToast());
        click(a, R.id.email);
        assertEquals("Please fill all the entry", ShadowToast.getTextOfLatestToast());
        // Neither rejected click loaded a page or started an activity.
        assertNull(lastUrl(a.getWindow().getDecorView()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
