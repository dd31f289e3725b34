/*
 * Runs the sign-up screen, which registers a user from a form or through Facebook or Google
 * sign-in and posts the details to a signup.php endpoint. onCreate binds the views, reads the
 * Wi-Fi MAC address, registers the Facebook login callback, builds the Google client and wires the
 * buttons. Form sign-up goes through valid(), which sends request id "1"; the social paths store
 * the account in BackgroundProcess's shared preferences through set or setA and send request id
 * "2". Every send goes through sendData, which reads the shared text fields when Volley asks for
 * its parameters.
 */
package com.belvonia.nir.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.belvonia.nir.R;
import com.belvonia.nir.classes.Urls;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for both social buttons and for Google connection failures; the sign-up
 * button has its own listener.
 */
public class SignUp extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    @Bind(R.id.login_button)
    Button facebook;

    @Bind(R.id.google_login)
    Button googleSignInButton;

    private GoogleApiClient mGoogleApiClient;

    /**
     * Request code that onActivityResult uses to tell Google sign-in results apart; any other code
     * is handed to the Facebook callback manager.
     */
    private final int RC_SIGN_IN = 9001;

    /**
     * Gates both social callbacks: they save and send the account only while this is true.
     */
    public boolean signInOrSignUp = true;
    StringRequest stringRequest;
    CallbackManager callbackManager;
    /**
     * Endpoint every sendData request posts to, formed from the Urls base and folder plus
     * signup.php.
     */
    String baseurl = Urls.mainurl + Urls.folder + "signup.php";

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.username)
    TextInputLayout tusername;
    EditText username;

    @Bind(R.id.email)
    TextInputLayout temail;
    EditText email;

    @Bind(R.id.password)
    TextInputLayout tpassword;
    EditText password;

    @Bind(R.id.rpassword)
    TextInputLayout trpassword;
    EditText rpassword;

    /**
     * Hold the values posted by sendData; valid() fills them from the form, while set and setA
     * overwrite only the name and email, so passwordtext keeps whatever the form last gave, or the
     * empty string.
     */
    String usernametext = "";
    String emailtext = "";
    String passwordtext = "";
    String cpasswordtext = "";

    String deviceid = "";

    /**
     * Sent to the server as the deviceid parameter.
     */
    String macAdress = "";

    @Bind(R.id.signup)
    Button signup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(this);
        setContentView(R.layout.signup);
        // Binding must come before the getEditText calls, which dereference the bound layouts.
        ButterKnife.bind(this);

        username = tusername.getEditText();
        email = temail.getEditText();
        password = tpassword.getEditText();
        rpassword = trpassword.getEditText();

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        //MAC ADDRESS
        WifiManager wifiManager = (WifiManager) SignUp.this.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wInfo = wifiManager.getConnectionInfo();
        // Read once here; every later request sends this same value.
        macAdress = wInfo.getMacAddress();


        //callingmanager
        callbackManager = CallbackManager.Factory.create();
        // On a successful login the button label switches to the logout text and a Graph me
        // request fetches id, name and email asynchronously.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                facebook.setText(getString(R.string.logout));
                if (loginResult.getAccessToken() != null) {
                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(final JSONObject object, GraphResponse response) {
                            JSONObject jsonObject = response.getJSONObject();
                            Profile profile = Profile.getCurrentProfile();

                            String useremail = "";
                            String id = "";

                            try {
                                id = jsonObject.getString("id") + "@facebook.com";
                                useremail = jsonObject.getString("email");
                            } catch (Exception e) {
                                // missing fields are handled below
                            } finally {
                                // Falls back to the suffixed id as the email; the id passed on to
                                // set is the plain Graph or profile id, not this suffixed form.
                                if (useremail.length() == 0)
                                    useremail = id;
                                // On a first login the profile may not have loaded yet; the graph's
                                // answer then gives the name and id.
                                if (signInOrSignUp && profile == null) {
                                    set(useremail, object.optString("name"), "", "", object.optString("id"), "");
                                } else if (signInOrSignUp) {
                                    set(useremail, profile.getFirstName(), profile.getLastName(), "", profile.getId(), "");
                                }
                            }
                        }
                    });

                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "id,name,email");
                    request.setParameters(parameters);
                    request.executeAsync();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        //Setting button clicklisteners

        googleSignInButton.setOnClickListener(this);
        facebook.setOnClickListener(this);

        // Subscribe opens as soon as valid() returns true, right after the sign-up request is
        // queued; the server's answer is not awaited.
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("did", "" + macAdress);
                if (valid()) {
                    Intent intent = new Intent(SignUp.this, Subscribe.class);
                    startActivity(intent);
                }
            }
        });

    }

    /** Toasts what is wrong, or sends the sign-up and returns true. */
    private boolean valid() {
        usernametext = username.getText().toString();
        emailtext = email.getText().toString();
        passwordtext = password.getText().toString();
        cpasswordtext = rpassword.getText().toString();

        // All four fields must be non-empty before the email format and password match are
        // checked, so an empty form only shows "Fill all fields".
        if (!usernametext.equals("") && !emailtext.equals("") && !passwordtext.equals("") && !cpasswordtext.equals("")) {
            if (!checkemail())
                tostErr("Invalid email address");
            else if (passwordtext.equals(cpasswordtext)) {
                // Form sign-ups use request id "1" and send the email with a fixed suffix as the
                // user id.
                sendData("1", emailtext + "nirmolak");
                return true;
            } else
                tostErr("Password Mismatch");

        } else {
            tostErr("Fill all fields");
        }
        return false;
    }

    private boolean checkemail() {
        // Uses Android's built-in email pattern; the whole string must match, not just a part.
        return Patterns.EMAIL_ADDRESS.matcher(emailtext).matches();
    }

    private void tostErr(String s) {
        Toast.makeText(SignUp.this, s, Toast.LENGTH_LONG).show();
    }

    private void set(String useremail, String firstName, String lastName, String s, String id, String s1) {

        // commit writes the preferences synchronously before the request is queued. The stored
        // username joins both names with a space, so a Graph-only login with an empty last name
        // stores e.g. "Ann " with a trailing space.
        SharedPreferences.Editor editor = BackgroundProcess.shared.edit();
        editor.putString("username", firstName + " " + lastName);
        editor.putString("email", useremail);
        editor.putString("userid", id);
        editor.commit();
        Log.e("datata", useremail + firstName + lastName + s + id + s1);

        emailtext = useremail;
        usernametext = firstName + " " + lastName;
        // Social sign-ups use request id "2" with the provider's account id.
        sendData("2", id);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Google results are recognised by RC_SIGN_IN; every other result goes to the Facebook
        // callback manager, which triggers the login callback registered in onCreate.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else
            callbackManager.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Required because enableAutoManage registers this activity as the failure listener; failures
     * are ignored.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);

    }

    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                // Appending a space guarantees indexOf finds one, so substring never sees -1.
                // Example: "Ada Lovelace" becomes "Ada Lovelace ", spaceIndex 3, first name "Ada",
                // last name " Lovelace "; a one-word "Ada" gives "Ada" and " ".
                String name = acct.getDisplayName() + " ";
                int spaceIndex = name.indexOf(" ");
                if (signInOrSignUp) {
                    setA(acct.getEmail(), name.substring(0, spaceIndex), name.substring(spaceIndex), "", acct.getId(), "");
                }
            }
        }
    }

    /**
     * Unlike set, stores only the first name as username and in usernametext; the last name is
     * only logged.
     */
    private void setA(String email, String name, String lastName, String s, String id, String s1) {

        SharedPreferences.Editor editor = BackgroundProcess.shared.edit();
        editor.putString("username", name);
        editor.putString("email", email);
        editor.putString("userid", id);
        editor.commit();
        Log.e("gdata", email + name + lastName + s + id + s1);

        usernametext = name;
        emailtext = email;
        sendData("2", id);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.google_login) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        } else if (v.getId() == R.id.login_button) {
            // Logs out only when the label reads "Log Out" and both a current token and profile
            // exist; in every other case the click starts a login asking for the email permission.
            if (facebook.getText().equals("Log Out") && AccessToken.getCurrentAccessToken() != null
                    && Profile.getCurrentProfile() != null) {
                LoginManager.getInstance().logOut();
                facebook.setText(getString(R.string.fb_text));
            } else
                LoginManager.getInstance().logInWithReadPermissions(SignUp.this, Collections.singletonList("email"));

        }
    }

    public void setToolbarTitle(String title) {
        // The action bar exists once onCreate has called setSupportActionBar; the assert is only
        // checked when assertions are enabled.
        assert getSupportActionBar() != null;
        getSupportActionBar().setTitle(title);
    }

    private void sendData(final String rqid, final String userid) {
        // Responses are parsed as JSON and passed to setCheck; a parse failure and any network
        // error are only logged.
        stringRequest = new StringRequest(Request.Method.POST, baseurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        setCheck(new JSONObject(response));
                    } catch (JSONException e) {
                        Log.e("error due to", e.getMessage());
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Baba error hai", "Error: " + error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("username", usernametext);
                params.put("email", emailtext);
                params.put("password", passwordtext);
                params.put("userid", userid);
                params.put("deviceid", macAdress);
                params.put("rqid", rqid);
                return params;
            }
        };
        // Timeout of 50 seconds, i.e. 50000 ms, with 0 retries, so a slow server gets one attempt
        // only.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(50), 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        BackgroundProcess.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Only logs the parsed server answer.
     */
    private void setCheck(JSONObject jsonObject) {

        Log.e("res",""+jsonObject);


    }
}
