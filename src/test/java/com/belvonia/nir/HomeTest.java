package com.belvonia.nir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvonia.nir.activity.MainActivity;
import com.belvonia.nir.classes.AutoScrollViewPager;
import com.belvonia.nir.fragments.Album;
import com.belvonia.nir.fragments.Hzoori;
import com.belvonia.nir.fragments.PlayerShabadList;
import com.belvonia.nir.fragments.Tabview;
import com.belvonia.nir.fragments.Trending;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 1 to 5: the home screen, its rows and links, and the lists they open. */
public class HomeTest extends AppCase {

    @Test
    public void homeFillsBannersAndRowsAndPagesAtTheRowEnd() {
        MainActivity activity = launch();
        AutoScrollViewPager banner = (AutoScrollViewPager) shown(activity).getView().findViewById(R.id.banercontent);
        RecyclerView trending = list(activity, R.id.trending), albums = list(activity, R.id.raagi);
        waitFor(() -> banner.getAdapter().getCount() == 5 && count(trending) > 0 && count(albums) > 0
                && count(list(activity, R.id.hazooori)) > 0 && count(list(activity, R.id.dhadhi)) > 0
                && count(list(activity, R.id.radiocontent)) == 9);
        // ten trending albums, with an ad place (hidden while no ad fills) before the sixth
        assertEquals(11, count(trending));
        assertEquals("Raag Asa Darbar", ((TextView) row(trending, 0).findViewById(R.id.title)).getText());
        idle();
        assertEquals(View.GONE, row(trending, 5).findViewById(R.id.layout).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, banner.getCurrentItem());

        // the radio row's short first page (9 channels) leaves the two rows paging
        row(albums, 0);
        albums.scrollBy(100000, 0);
        waitFor(() -> count(trending) == 15);
        assertEquals(15, count(albums));

        // that page's 4 trending albums were the last: the row's end asks for nothing more
        Object last = ReflectionHelpers.getField(shown(activity), "stringRequest");
        trending.scrollBy(-300, 0);
        trending.scrollBy(100000, 0);
        assertSame(last, ReflectionHelpers.getField(shown(activity), "stringRequest"));
    }

    @Test
    public void noConnectionOffersTheSavedShabad() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Internet connection listen downloaded shabad ", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shown(activity) instanceof PlayerShabadList);
        assertEquals("No downloaded Shabad check subscription and download", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerOpensTheAlbumsTrackListWhichPagesOnScroll() {
        MainActivity activity = launch();
        AutoScrollViewPager banner = (AutoScrollViewPager) shown(activity).getView().findViewById(R.id.banercontent);
        waitFor(() -> banner.getAdapter().getCount() == 5 && banner.findViewWithTag(0) != null);
        banner.findViewWithTag(0).performClick();
        RecyclerView tracks = list(activity, R.id.scrollableview);
        waitFor(() -> count(tracks) == 10);
        assertEquals("Jaag Manna", ((TextView) row(tracks, 0).findViewById(R.id.songname)).getText());
        tracks.scrollBy(0, 100000);
        waitFor(() -> count(tracks) == 12);
    }

    @Test
    public void radioCardOpensTheChannelsTracks() {
        MainActivity activity = launch();
        RecyclerView radio = list(activity, R.id.radiocontent);
        waitFor(() -> count(radio) == 9);
        row(radio, 0).performClick();
        RecyclerView tracks = list(activity, R.id.scrollableview);
        waitFor(() -> count(tracks) == 10);
        assertEquals("Track 1", ((TextView) row(tracks, 0).findViewById(R.id.songname)).getText());
    }

    @Test
    public void moreLinksOpenTheGridsAndAGridItemItsTracks() {
        MainActivity activity = launch();
        waitFor(() -> count(list(activity, R.id.trending)) > 0);
        View home = shown(activity).getView();

        home.findViewById(R.id.trendmore).performClick();
        assertTrue(shown(activity) instanceof Trending);
        RecyclerView grid = list(activity, R.id.content);
        waitFor(() -> count(grid) == 10);
        tap(grid, 0);
        RecyclerView tracks = list(activity, R.id.scrollableview);
        waitFor(() -> count(tracks) == 10);
        assertEquals("Pauri 1", ((TextView) row(tracks, 0).findViewById(R.id.songname)).getText());

        int[] links = {R.id.dhadhiall, R.id.hazooriall};
        Class<?>[] screens = {Album.class, Hzoori.class};
        for (int i = 0; i < links.length; i++) {
            activity.getSupportFragmentManager().popBackStack(null, 1);
            idle();
            home.findViewById(links[i]).performClick();
            assertTrue(screens[i].isInstance(shown(activity)));
            RecyclerView items = list(activity, R.id.content);
            waitFor(() -> count(items) == 10);
        }

        activity.getSupportFragmentManager().popBackStack(null, 1);
        idle();
        home.findViewById(R.id.ragiall).performClick();
        Tabview tabs = (Tabview) shown(activity);
        assertEquals(3, ((android.support.design.widget.TabLayout) tabs.getView().findViewById(R.id.tabs)).getTabCount());
        RecyclerView artists = (RecyclerView) tabs.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.content);
        waitFor(() -> count(artists) == 6);
    }
}
