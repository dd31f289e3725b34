/*
 * Checks that rule on the Hzoori grid, whose itemcontainer, flag and stringRequest fields this
 * package can read, and checks that a failed page hides the spinners of the grid and of the tab
 * view's lists. flag is true while more pages may follow and turns false once a short page has
 * arrived; if the same stringRequest object remains after a scroll to the end, no request was
 * sent.
 */
package com.belvonia.nir.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.belvonia.nir.AppCase;
import com.belvonia.nir.R;
import com.belvonia.nir.activity.MainActivity;
import com.belvonia.nir.classes.Urls;

import org.junit.Test;

/** The rule every list pages by: a page of fewer than 10 is the last, and no request follows it. */
public class PagingTest extends AppCase {

    @Test
    public void aShortPageEndsPagingOfAGrid() {
        MainActivity activity = launch();
        waitFor(() -> count(list(activity, R.id.hazooori)) > 0);
        shown(activity).getView().findViewById(R.id.hazooriall).performClick();
        Hzoori grid = (Hzoori) shown(activity);
        // A first page of 10 albums is a full page, so flag stays true.
        waitFor(() -> count(grid.itemcontainer) == 10);
        assertTrue(grid.flag);

        // a page that fails leaves the end of the grid asking again
        String server = Urls.mainurl;
        Urls.mainurl += "/missing";
        // Laying the grid out first lets the scroll reach its end and trigger the next page.
        row(grid.itemcontainer, 0);
        grid.itemcontainer.scrollBy(0, 100000);
        // hasHadResponseDelivered also becomes true for an error response, so the wait ends once
        // the failure has been handled.
        waitFor(() -> grid.stringRequest.hasHadResponseDelivered());
        Urls.mainurl = server;
        // Scrolling back and down again makes the grid ask once more, now at the restored URL.
        grid.itemcontainer.scrollBy(0, -300);
        grid.itemcontainer.scrollBy(0, 100000);
        // 13 albums, with the ad row's empty entry at position 10
        waitFor(() -> count(grid.itemcontainer) == 14);
        assertEquals("Hazoori Basant", ((TextView) row(grid.itemcontainer, 11).findViewById(R.id.title)).getText());
        // The second page held 3 albums, fewer than 10, so flag turns false.
        assertFalse(grid.flag);

        StringRequest last = grid.stringRequest;
        grid.itemcontainer.scrollBy(0, -300);
        grid.itemcontainer.scrollBy(0, 100000);
        // The same request object means nothing new was sent after the last page.
        assertSame(last, grid.stringRequest);
    }

    @Test
    public void aFailedPageHidesTheGridsSpinner() {
        MainActivity activity = launch();
        View home = shown(activity).getView();
        // From here every request fails, for the grid and for the tabs alike.
        Urls.mainurl += "/missing";
        home.findViewById(R.id.dhadhiall).performClick();
        View spinner = shown(activity).getView().findViewById(R.id.progress);
        waitFor(() -> spinner.getVisibility() == View.GONE);

        // Back on the home screen, whose earlier view still holds the ragiall link.
        activity.getSupportFragmentManager().popBackStack();
        idle();
        home.findViewById(R.id.ragiall).performClick();
        // Artist and Dhadhi
        for (int tab = 0; tab < 2; tab++) {
            // Each tab's fragment has its own spinner, and each must hide after its own failed
            // request.
            View tabSpinner = ((Tabview) shown(activity)).getChildFragmentManager().getFragments().get(tab).getView().findViewById(R.id.progress);
            waitFor(() -> tabSpinner.getVisibility() == View.GONE);
        }
    }
}
