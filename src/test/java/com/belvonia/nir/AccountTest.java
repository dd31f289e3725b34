/*
 * Robolectric tests that drive the sign-up and subscription screens the way a user would. Each
 * test opens a screen through MainActivity's options menu, types into the fields and clicks, then
 * checks the toasts, the started activities and the values written to BackgroundProcess.shared.
 * The sign-up tests wait for the Volley request that SignUp keeps in its private stringRequest
 * field and read the form it posted. Some tests then post straight to the server's signup.php to
 * confirm that the app's request took effect there.
 */
package com.belvonia.nir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.belvonia.nir.activity.BackgroundProcess;
import com.belvonia.nir.activity.SignUp;
import com.belvonia.nir.activity.Subscribe;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 11 to 13: sign-up by email, Google and Facebook sign-in, Subscribe. */
public class AccountTest extends AppCase {

    /**
     * Launches MainActivity, clicks the menu item and checks that the next started activity is the
     * expected screen. It then builds that screen from the same intent, so the screen gets its
     * extras and runs through to resume.
     */
    static <T extends Activity> T open(int menuItem, Class<T> screen) {
        ShadowActivity main = shadowOf(launch());
        main.clickMenuItem(menuItem);
        Intent started = main.getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * Sets the text of the EditText inside a TextInputLayout, the way the screens hold their input
     * fields.
     */
    static void type(Activity a, int inputLayout, String text) {
        ((TextInputLayout) a.findViewById(inputLayout)).getEditText().setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Null when the key was never written.
     */
    static String pref(String key) {
        return BackgroundProcess.shared.getString(key, null);
    }

    /**
     * Reads SignUp's private request field by reflection; null means the screen never sent a
     * request.
     */
    static StringRequest sent(SignUp a) {
        return ReflectionHelpers.getField(a, "stringRequest");
    }

    /** Waits for the server's answer; returns the posted form. */
    static String answered(SignUp a) throws Exception {
        // Polls until the request exists and Volley has delivered its response, so the checks that
        // follow see what the screen did after the server answered.
        waitFor(() -> sent(a) != null && sent(a).hasHadResponseDelivered());
        // getBody gives the URL-encoded form parameters.
        return new String(sent(a).getBody(), "UTF-8");
    }

    static String post(String form) throws Exception {
        // Posts straight to the server, bypassing the app, to check the state the app's own
        // request left behind.
        HttpURLConnection c = (HttpURLConnection) new URL(BackgroundProcess.getInstance().getString(R.string.server_url)
                + "/savaan_nirmolak/signup.php").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void emailSignUpRegistersOnServerAndOpensSubscribe() throws Exception {
        SignUp a = open(R.id.menu_signup, SignUp.class);
        // nanoTime makes a new email on each run, so the first registration cannot be refused as a
        // duplicate from an earlier run.
        String email = "amrit" + System.nanoTime() + "@example.com";
        type(a, R.id.username, "Amrit");
        type(a, R.id.email, email);
        type(a, R.id.password, "waheguru");
        type(a, R.id.rpassword, "waheguru");
        a.findViewById(R.id.signup).performClick();
        // Subscribe is checked before the response is awaited, so the screen opens it without
        // waiting for the server.
        assertEquals(Subscribe.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        String form = answered(a);
        // URL encoding turns @ into %40 in the posted form.
        assertTrue(form, form.contains("rqid=1") && form.contains("email=" + email.replace("@", "%40")));
        // The server refuses a second registration of the same email, which shows that the app's
        // request stored the user.
        assertEquals("{\"success\":0,\"message\":\"email already registered\"}", post("rqid=1&email=" + email));
    }

    @Test
    public void signUpToastsEmptyFieldBadEmailAndMismatch() {
        SignUp a = open(R.id.menu_signup, SignUp.class);
        type(a, R.id.username, "Amrit");
        type(a, R.id.email, "amrit@example.com");
        type(a, R.id.password, "waheguru");
        // The repeat password is still empty, so this first click fails the check that every field
        // is filled.
        a.findViewById(R.id.signup).performClick();
        assertEquals("Fill all fields", ShadowToast.getTextOfLatestToast());
        // With every field filled, an address without @ is rejected next.
        type(a, R.id.email, "amrit.example.com");
        type(a, R.id.rpassword, "waheguru");
        a.findViewById(R.id.signup).performClick();
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());
        type(a, R.id.email, "amrit@example.com");
        // A valid email with a different repeat password gives the mismatch toast.
        type(a, R.id.rpassword, "waheguru1");
        a.findViewById(R.id.signup).performClick();
        assertEquals("Password Mismatch", ShadowToast.getTextOfLatestToast());
        // None of the three failed clicks sent a request or opened Subscribe.
        assertNull(sent(a));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void googleSignInStoresUserAndPostsRqid2() throws Exception {
        SignUp a = open(R.id.menu_signup, SignUp.class);
        // A fresh id on each run keeps runs from sharing a user on the server.
        String id = "g" + System.nanoTime();
        a.findViewById(R.id.google_login).performClick();
        // The Google button starts the sign-in activity for a result; the test answers it with
        // receiveResult instead of a real account.
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Auth.ACTION_SIGN_IN, started.getAction());
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra(Auth.EXTRA_DISPLAY_NAME, "Harjit")
                .putExtra(Auth.EXTRA_EMAIL, "harjit@example.com").putExtra(Auth.EXTRA_ID, id));
        // The result's name, email and id are in the shared preferences before the request is even
        // checked.
        assertEquals("Harjit", pref("username"));
        assertEquals("harjit@example.com", pref("email"));
        assertEquals(id, pref("userid"));
        String form = answered(a);
        // Social sign-ins post rqid=2 with the user id, while email sign-up posts rqid=1.
        assertTrue(form, form.contains("rqid=2") && form.contains("userid=" + id));
        assertEquals("{\"success\":1,\"message\":\"social user updated\"}", post("rqid=2&userid=" + id));
    }

    @Test
    public void facebookSignInStoresUserShowsLogOutAndLogsOut() throws Exception {
        SignUp a = open(R.id.menu_signup, SignUp.class);
        a.findViewById(R.id.login_button).performClick();
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(LoginManager.ACTION_LOGIN, started.getAction());
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ID, "fb42")
                .putExtra(LoginManager.EXTRA_FIRST_NAME, "Jaspreet").putExtra(LoginManager.EXTRA_LAST_NAME, "Kaur")
                .putExtra(LoginManager.EXTRA_EMAIL, "jaspreet@example.com"));
        idle();
        // After login the button offers Log Out, and the stored name joins the first and last name
        // with a space.
        assertEquals("Log Out", text(a, R.id.login_button));
        assertEquals("Jaspreet Kaur", pref("username"));
        assertEquals("jaspreet@example.com", pref("email"));
        assertEquals("fb42", pref("userid"));
        String form = answered(a);
        assertTrue(form, form.contains("rqid=2") && form.contains("userid=fb42"));
        // A second click logs out: the label returns to the sign-in text and the current access
        // token is cleared.
        a.findViewById(R.id.login_button).performClick();
        assertEquals("Sign in with Facebook", text(a, R.id.login_button));
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void facebookFirstLoginBeforeTheProfileLoadsTakesTheGraphsUser() throws Exception {
        SignUp a = open(R.id.menu_signup, SignUp.class);
        a.findViewById(R.id.login_button).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_ID, "fb43").putExtra(LoginManager.EXTRA_FIRST_NAME, "Gurleen"));
        Profile.setCurrentProfile(null);
        idle();
        assertEquals("fb43", pref("userid"));
        assertEquals("fb43@facebook.com", pref("email"));
        assertTrue(answered(a).contains("userid=fb43"));
    }

    @Test
    public void cancelledSignInsStoreAndPostNothing() {
        SignUp a = open(R.id.menu_signup, SignUp.class);
        // Both sign-in buttons are cancelled in turn, with no result data.
        for (int button : new int[]{R.id.google_login, R.id.login_button}) {
            a.findViewById(button).performClick();
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        }
        idle();
        // Cancelling leaves the Facebook button with its signed-out label, writes no user id and
        // sends nothing.
        assertEquals("Sign in with Facebook", text(a, R.id.login_button));
        assertNull(pref("userid"));
        assertNull(sent(a));
    }

    /**
     * Looks up the plan card at the given position in Subscribe's list.
     */
    static View card(Subscribe s, int position) {
        return row((RecyclerView) s.findViewById(R.id.content), position);
    }

    @Test
    public void subscribeShowsPlansAndBillingAnswersUnpaid() {
        // Seeds a stored subscription so the test can check that opening Subscribe overwrites subs
        // and pid with "em" and "pd" and reports not subscribed.
        BackgroundProcess.shared.edit().putString("subs", "subs").putString("pid", "1_year").commit();
        Subscribe s = open(R.id.menu_subscribe, Subscribe.class);
        assertEquals(" not subscribed", text(s, R.id.totaltext));
        assertEquals("em", pref("subs"));
        assertEquals("pd", pref("pid"));
        // The cards are ordered 1 Year, 6 Months, 3 Months. Each tap selects that plan and shows
        // its price with two decimals: 360, 180 or 90 rupees.
        card(s, 0).performClick();
        assertTrue(text(s, R.id.totaltext).startsWith("1 Year plan"));
        assertEquals("Rs 360.00", text(s, R.id.rs));
        card(s, 2).performClick();
        assertTrue(text(s, R.id.totaltext).startsWith("3 Months plan"));
        assertEquals("Rs 90.00", text(s, R.id.rs));
        card(s, 1).performClick();
        // For 6 Months the whole label is exactly the plan name followed by one space.
        assertEquals("6 Months plan ", text(s, R.id.totaltext));
        assertEquals("Rs 180.00", text(s, R.id.rs));
        // Under the test, billing answers with error code 1, which the screen toasts. subs stays
        // "em", so a failed purchase marks nothing as paid.
        s.findViewById(R.id.contineu).performClick();
        assertEquals("onBillingError: 1", ShadowToast.getTextOfLatestToast());
        assertEquals("em", pref("subs"));
    }

    @Test
    public void continueWithoutAPlanToasts() {
        // Pressing continue with no card chosen shows the prompt toast.
        open(R.id.menu_subscribe, Subscribe.class).findViewById(R.id.contineu).performClick();
        assertEquals("Please select any one plan", ShadowToast.getTextOfLatestToast());
    }
}
