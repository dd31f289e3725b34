/*
 * Hosts the app's screens in one fragment container under a toolbar, starting with HomeFragment.
 * Other screens call replaceFragment to push a fragment onto the back stack under a title. The
 * options menu either pushes a PlayerShabadList in one of its modes, or the donate fragment, in
 * the same way, or starts a separate activity. The Home item pops the whole back stack to return
 * to the first fragment. The interstitial ad is created in onCreate and held in a static field, so
 * requestNewInterstitial can load it from anywhere once onCreate has run.
 */
package com.belvonia.nir.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.belvonia.nir.R;
import com.belvonia.nir.classes.Download;
import com.belvonia.nir.classes.Urls;
import com.belvonia.nir.fragments.HomeFragment;
import com.belvonia.nir.fragments.PlayerShabadList;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The launcher: a toolbar over one fragment container that starts with HomeFragment. The options
 * menu reaches the lists and screens that no row opens.
 */
public class MainActivity extends AppCompatActivity {
    static InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        mInterstitialAd = new InterstitialAd(this);
        // Only on a fresh start; after recreation the fragment manager restores the container's
        // fragment and back stack by itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commit();
        }
    }

    /**
     * The title becomes the toolbar title and also names the back stack entry, so Back returns to
     * the fragment shown before this one.
     */
    public void replaceFragment(Fragment fragment, String title, String cover, String desc, String s4, String s5, String id) {
        getSupportActionBar().setTitle(title);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(title).commit();
    }

    public void downloads(String url, String name) {
        new Download(this, url, name).execute();
    }

    /**
     * Needs MainActivity.onCreate to have run first, because mInterstitialAd is null until then.
     */
    public static void requestNewInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_home:
                // Popping inclusively with a null name removes every pushed entry, leaving the
                // HomeFragment from onCreate. The title is reset because replaceFragment had
                // changed it.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                getSupportActionBar().setTitle(R.string.app_name);
                return true;
            case R.id.menu_fav:
                replaceFragment(PlayerShabadList.getInstance("", "na", "Favourites", "Favourites", "", "fav", ""), "Favourites", "", "", "", "", "");
                return true;
            case R.id.menu_now:
                // The description given for Now playing is whatever the player last stored in
                // PlayerConstants.aldesc.
                replaceFragment(PlayerShabadList.getInstance("", "na", "Now playing", PlayerConstants.aldesc, "", "now", ""), "Now playing", "", "", "", "", "");
                return true;
            case R.id.menu_download:
                replaceFragment(PlayerShabadList.getInstance("", "na", "My Shabad", "My Shabad", "", "download", ""), "My Shabad", "", "", "", "", "");
                return true;
            case R.id.menu_nitnem:
                // Unlike the other lists, Nitnem gets ids and a server URL built on Urls.mainurl,
                // which BackgroundProcess sets when the app starts.
                replaceFragment(PlayerShabadList.getInstance("1", "na", "Nitnem", "Nitnem", "1", "nit", Urls.mainurl + Urls.nitnem), "Nitnem", "", "", "", "", "1");
                return true;
            case R.id.menu_donate:
                replaceFragment(new DonateUs(), "Donate", "", "", "", "", "");
                return true;
            case R.id.menu_donate_mail:
                startActivity(new Intent(this, DonateUss.class).putExtra("amount", "0"));
                return true;
            case R.id.menu_signup:
                startActivity(new Intent(this, SignUp.class));
                return true;
            case R.id.menu_subscribe:
                startActivity(new Intent(this, Subscribe.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
