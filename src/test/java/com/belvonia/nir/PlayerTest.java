/*
 * Drives playback, favourites, now playing, downloads and the nitnem list through menu items and
 * track rows, most tests starting from the first trending album's track list. Playback is checked
 * through Robolectric's record of started services and the static SongService.simpleExoPlayer,
 * which AppCase clears before each test. Download rights are granted by writing the email, subs
 * and pid keys into BackgroundProcess.shared before clicking.
 */
package com.belvonia.nir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvonia.nir.activity.AudioAdap;
import com.belvonia.nir.activity.BackgroundProcess;
import com.belvonia.nir.activity.MainActivity;
import com.belvonia.nir.activity.SharedPreference;
import com.belvonia.nir.activity.SignUp;
import com.belvonia.nir.activity.SongService;
import com.belvonia.nir.activity.Subscribe;
import com.belvonia.nir.classes.Sdcard;
import com.belvonia.nir.classes.Urls;
import com.belvonia.nir.fragments.PlayerShabadList;
import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 to 10: playing, favourites, now playing, downloads and the nitnem list. */
public class PlayerTest extends AppCase {

    /** Opens the first trending album's track list and returns it once its first page is in. */
    static RecyclerView firstAlbum(MainActivity activity) {
        RecyclerView trending = list(activity, R.id.trending);
        // The trending row fills asynchronously; clicking before it has items would find no view
        // holder at position 0.
        waitFor(() -> count(trending) > 0);
        row(trending, 0).performClick();
        RecyclerView tracks = list(activity, R.id.scrollableview);
        // The track list's first page is 10 tracks, so a full first page means the list is ready.
        waitFor(() -> count(tracks) == 10);
        return tracks;
    }

    static void menu(MainActivity activity, int id) {
        // Running the looper lets the fragment transaction the menu item starts complete, so shown
        // returns the new screen.
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    @Test
    public void tappingATrackPlaysItAndANewTapStopsTheOldOne() {
        MainActivity activity = launch();
        RecyclerView tracks = firstAlbum(activity);
        row(tracks, 1).performClick();
        // The row click only asks for the service; Robolectric records the intent without running
        // SongService, so the test builds the service and delivers the command itself.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("action_play", play.getAction());
        Robolectric.buildService(SongService.class, play).create().startCommand(0, 1);
        Player player = SongService.simpleExoPlayer;
        // Accepting STATE_ENDED as well as STATE_READY keeps the wait from depending on how long
        // playback of the file lasts.
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_ENDED);
        // Row 1 plays the track with id 201_2, its URL made as songUrl builds it: server base,
        // audio path, id and .wav.
        assertEquals(songUrl("201_2"), player.getCurrentMediaItem().localConfiguration.uri.toString());

        row(tracks, 2).performClick();
        // A tap on another track is expected to stop the running player at once, back to
        // STATE_IDLE, before any new service command runs.
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }

    static String songUrl(String id) {
        return RuntimeEnvironment.getApplication().getString(R.string.server_url) + "/savaan_nirmolak/audio/" + id + ".wav";
    }

    @Test
    public void heartAddsAFavouriteAndUnheartingInTheListDropsIt() {
        MainActivity activity = launch();
        // Hearts the first track of the list; stored favourites are checked again at the end.
        row(firstAlbum(activity), 0).findViewById(R.id.fav).performClick();
        assertEquals("Added to Favourites", ShadowToast.getTextOfLatestToast());

        menu(activity, R.id.menu_fav);
        RecyclerView favourites = list(activity, R.id.scrollableview);
        assertEquals(1, count(favourites));
        assertEquals("Pauri 1", ((TextView) row(favourites, 0).findViewById(R.id.songname)).getText());
        row(favourites, 0).findViewById(R.id.fav).performClick();
        assertEquals("Removed from Favourites", ShadowToast.getTextOfLatestToast());
        // Unhearting in the favourites screen removes the row from the shown list and from stored
        // favourites alike.
        assertEquals(0, count(favourites));
        assertEquals(0, new SharedPreference().getFavorites(activity).size());
    }

    @Test
    public void noFavouritesShowsADialog() {
        MainActivity activity = launch();
        menu(activity, R.id.menu_fav);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No item found in Favourites ", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void nowPlayingListsTheLastPlayedTracks() {
        MainActivity activity = launch();
        menu(activity, R.id.menu_now);
        assertEquals("No shabad currently playing", ShadowToast.getTextOfLatestToast());

        // Pops whatever the menu item left on the back stack so firstAlbum finds the home rows.
        activity.getSupportFragmentManager().popBackStack();
        row(firstAlbum(activity), 3).performClick();
        menu(activity, R.id.menu_now);
        RecyclerView now = list(activity, R.id.scrollableview);
        // Playing one track makes now playing list the whole page it came from: 10 tracks starting
        // with the first, not the track played.
        assertEquals(10, count(now));
        assertEquals("Pauri 1", ((TextView) row(now, 0).findViewById(R.id.songname)).getText());
    }

    @Test
    public void downloadNeedsSignInThenSubscriptionThenSavesTheTrack() {
        MainActivity activity = launch();
        RecyclerView tracks = firstAlbum(activity);
        // The download button with no email stored sends the user to SignUp instead of
        // downloading.
        row(tracks, 0).findViewById(R.id.more).performClick();
        assertEquals(SignUp.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // commit writes synchronously, so the very next click already sees the stored email.
        BackgroundProcess.shared.edit().putString("email", "simran@example.org").commit();
        row(tracks, 0).findViewById(R.id.more).performClick();
        assertEquals(Subscribe.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With subs and pid set, the click starts no activity; the download runs in the background
        // until its completion toast.
        BackgroundProcess.shared.edit().putString("subs", "subs").putString("pid", "1_year").commit();
        row(tracks, 0).findViewById(R.id.more).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        waitFor(() -> "Download Complete Check in MyShabad".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, new Sdcard(activity).getPlayList().size());

        // a track the server lacks: the toast tells so and no partial file is kept
        AudioAdap.feedItemList.get(1).setAudioUrl(songUrl("201_99"));
        // feedItemList is the adapter's static list, so pointing item 1 at an id the server lacks
        // makes that row's download fail.
        row(tracks, 1).findViewById(R.id.more).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Download Failed"));
        // Still one saved track: the failed download added nothing to the playlist.
        assertEquals(1, new Sdcard(activity).getPlayList().size());

        menu(activity, R.id.menu_download);
        RecyclerView saved = list(activity, R.id.scrollableview);
        assertEquals(1, count(saved));
        assertEquals("Pauri 1", ((TextView) row(saved, 0).findViewById(R.id.songname)).getText());
        // The saved entry's audio URL is a local file path; more than 1000 bytes shows real audio
        // was written.
        assertTrue(new java.io.File(new Sdcard(activity).getPlayList().get(0).getAudioUrl()).length() > 1000);
    }

    @Test
    public void aFailedTrackListHidesTheSpinnerAndSaysSo() {
        MainActivity activity = launch();
        // Appending a path makes every list request go to a URL the server lacks.
        Urls.mainurl += "/missing";
        menu(activity, R.id.menu_nitnem);
        View spinner = shown(activity).getView().findViewById(R.id.avi);
        // The failed response hides the spinner and is expected to show a toast that points to the
        // connection.
        waitFor(() -> spinner.getVisibility() == View.GONE);
        assertEquals("Could not load the shabad list, check the Internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTrackListRecreatedAfterTheProcessEndedOpensEmpty() {
        // The controller is kept so the same activity can be recreated later in the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        menu(controller.get(), R.id.menu_nitnem);
        // what getInstance kept in statics is gone with the process
        PlayerShabadList.checker = null;
        // recreate rebuilds the activity and restores its fragments from saved state; with checker
        // cleared, the restored track list has nothing to show.
        controller.recreate();
        assertEquals(0, count(list(controller.get(), R.id.scrollableview)));
    }

    @Test
    public void nitnemListComesFromTheServer() {
        MainActivity activity = launch();
        menu(activity, R.id.menu_nitnem);
        RecyclerView nitnem = list(activity, R.id.scrollableview);
        // The nitnem menu item loads its list from the server: a first page of 10, starting with
        // Japji Sahib.
        waitFor(() -> count(nitnem) == 10);
        assertEquals("Japji Sahib", ((TextView) row(nitnem, 0).findViewById(R.id.songname)).getText());
    }
}
