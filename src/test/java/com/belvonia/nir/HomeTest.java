/*
 * Exercises the home screen against the catalogue server: the banner and row counts, the banner's
 * auto-scroll, paging at a row's end, the main page request failing, the no-connection dialog, and
 * the links that open grids, tab views and track lists. The counts asserted follow from the
 * catalogue data the server is started with. Paging is observed by reading the home fragment's
 * stringRequest field through reflection: if the same object is still there after a scroll, no new
 * request went out.
 */
package com.belvonia.nir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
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
import com.belvonia.nir.classes.Urls;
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
        // Banners, the four album rows and radio fill from separate responses; the wait holds
        // until all of them are in, with radio at exactly 9.
        waitFor(() -> banner.getAdapter().getCount() == 5 && count(trending) > 0 && count(albums) > 0
                && count(list(activity, R.id.hazooori)) > 0 && count(list(activity, R.id.dhadhi)) > 0
                && count(list(activity, R.id.radiocontent)) == 9);
        // ten trending albums, with ad places (hidden while no ad fills) at positions 5 and 10
        assertEquals(12, count(trending));
        assertEquals("Raag Asa Darbar", title(trending, 0));
        // Letting the looper settle gives the ad place a chance to load; with no ad filled, its
        // layout stays gone.
        idle();
        assertEquals(View.GONE, row(trending, 5).findViewById(R.id.layout).getVisibility());

        // Five seconds of main looper time moves the auto-scrolling pager one page, from 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, banner.getCurrentItem());

        // the radio row's short first page (9 channels) leaves the two rows paging
        Object home = shown(activity);
        // Laying the albums row out first gives scrollBy laid-out children to scroll past, so it
        // reaches the row's end.
        row(albums, 0);
        albums.scrollBy(100000, 0);
        // the trending row's end, while that page is on its way, asks for nothing more
        Object pending = ReflectionHelpers.getField(home, "stringRequest");
        trending.scrollBy(100000, 0);
        assertSame(pending, ReflectionHelpers.getField(home, "stringRequest"));
        // 18 is the earlier 12 plus the second page's 5 albums and one more ad place; the albums
        // row reaches 18 without its own wait, so both rows fill from that one response.
        waitFor(() -> count(trending) == 18);
        assertEquals(18, count(albums));
        // Position 11 is the first page's last album and position 12 the first of the second page.
        assertEquals("Mitter Pyare", title(trending, 11));
        assertEquals("Bani Amrit", title(trending, 12));

        // that page's 5 trending albums were the last: the row's end asks for nothing more
        Object last = ReflectionHelpers.getField(shown(activity), "stringRequest");
        // Scrolling back a little and then to the end again re-runs the row's end check, so an
        // unchanged request shows paging has stopped.
        trending.scrollBy(-300, 0);
        trending.scrollBy(100000, 0);
        assertSame(last, ReflectionHelpers.getField(shown(activity), "stringRequest"));

        // an album card hands the player the album's description
        row(albums, 0).performClick();
        assertEquals("album", PlayerShabadList.albumdesc);
    }

    /**
     * Scrolls to and lays out the card so its title view exists before reading it.
     */
    static CharSequence title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.title)).getText();
    }

    @Test
    public void aFailedOrUnreadableMainPageClosesTheLoadingDialog() {
        // Urls.getmainpage is a static that every test reads, so the finally block puts it back
        // even when a wait times out.
        String page = Urls.getmainpage;
        try {
            // a page the server lacks, then one that answers with an image
            for (String path : new String[]{Urls.folder + "missing.php", Urls.folder + "cover/201.png"}) {
                Urls.getmainpage = path;
                // Each pass launches a fresh activity and reads its progress dialog through
                // reflection; the test passes only if both a missing page and a non-text answer
                // close the dialog.
                ProgressDialog loading = ReflectionHelpers.getField(shown(launch()), "progressDialog");
                waitFor(() -> !loading.isShowing());
            }
        } finally {
            Urls.getmainpage = page;
        }
    }

    @Test
    public void noConnectionOffersTheSavedShabad() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees no connection at launch and shows its dialog instead
        // of loading the home page.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Internet connection listen downloaded shabad ", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button opens the saved shabad list; with nothing downloaded, it shows a
        // toast instead of items.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shown(activity) instanceof PlayerShabadList);
        assertEquals("No downloaded Shabad check subscription and download", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerOpensTheAlbumsTrackListWhichPagesOnScroll() {
        MainActivity activity = launch();
        AutoScrollViewPager banner = (AutoScrollViewPager) shown(activity).getView().findViewById(R.id.banercontent);
        // findViewWithTag(0) waits until the pager has built its first page's view, not only until
        // the adapter holds 5 banners.
        waitFor(() -> banner.getAdapter().getCount() == 5 && banner.findViewWithTag(0) != null);
        banner.findViewWithTag(0).performClick();
        RecyclerView tracks = list(activity, R.id.scrollableview);
        // The first page is 10 tracks; scrolling to the bottom fetches the next page, which adds
        // 2, for 12 in all.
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
        // A radio card opens its channel's tracks in the same scrollableview list that albums use.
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

        // The link replaces the home fragment, but home keeps its earlier view, whose other links
        // are clicked again after popping back.
        home.findViewById(R.id.trendmore).performClick();
        assertTrue(shown(activity) instanceof Trending);
        RecyclerView grid = list(activity, R.id.content);
        waitFor(() -> count(grid) == 10);
        // tap dispatches a down and an up touch event through the list rather than calling
        // performClick on the row.
        tap(grid, 0);
        RecyclerView tracks = list(activity, R.id.scrollableview);
        waitFor(() -> count(tracks) == 10);
        assertEquals("Pauri 1", ((TextView) row(tracks, 0).findViewById(R.id.songname)).getText());

        int[] links = {R.id.dhadhiall, R.id.hazooriall};
        Class<?>[] screens = {Album.class, Hzoori.class};
        // links and screens are parallel: dhadhiall opens Album and hazooriall opens Hzoori, each
        // a grid of 10 on its first page.
        for (int i = 0; i < links.length; i++) {
            // A null name with flag 1 (POP_BACK_STACK_INCLUSIVE) pops every entry, so each link is
            // clicked from the home screen.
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
        // ragiall opens a Tabview with three tabs; its first two child fragments are the artist
        // and dhadhi lists, expected at 6 and 10 items.
        assertEquals(3, ((android.support.design.widget.TabLayout) tabs.getView().findViewById(R.id.tabs)).getTabCount());
        RecyclerView artists = (RecyclerView) tabs.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.content);
        waitFor(() -> count(artists) == 6);
        RecyclerView dhadhi = (RecyclerView) tabs.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.content);
        waitFor(() -> count(dhadhi) == 10);
        // Tapping a dhadhi grid item opens the player list directly, with no track list in
        // between.
        tap(dhadhi, 0);
        assertTrue(shown(activity) instanceof PlayerShabadList);
    }
}
