/*
 * Launches the main activity, waits until each of the five home rows holds at least one item from
 * the catalogue server, then prints the banner count and, row by row, the titles its cards show.
 * ROWS and NAMES are parallel arrays, so a row added to one needs its label at the same index in
 * the other.
 */
package com.belvonia.nir;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvonia.nir.activity.MainActivity;

import org.junit.Test;

/**
 * The README's start command: MainActivity launched under Robolectric against the stand-in
 * catalogue server; prints the titles the home screen's rows show. Outside the normal test run.
 */
public class AppStart extends AppCase {
    static final int[] ROWS = {R.id.trending, R.id.raagi, R.id.hazooori, R.id.dhadhi, R.id.radiocontent};
    static final String[] NAMES = {"Trending", "Albums", "Hazoori Ragi", "Dhadi", "Radio"};

    @Test
    public void start() {
        MainActivity activity = launch();
        View home = shown(activity).getView();
        for (int id : ROWS) {
            RecyclerView row = (RecyclerView) home.findViewById(id);
            // Each row fills from its own response, so the wait runs once per row and fails the
            // run with "timed out" if any row stays empty.
            waitFor(() -> count(row) > 0);
        }
        System.out.println("Home screen (" + shown(activity).getClass().getSimpleName() + ")");
        System.out.println("Banners: " + ((android.support.v4.view.ViewPager) home.findViewById(R.id.banercontent)).getAdapter().getCount());
        for (int i = 0; i < ROWS.length; i++) {
            RecyclerView row = (RecyclerView) home.findViewById(ROWS[i]);
            StringBuilder titles = new StringBuilder();
            for (int p = 0; p < count(row); p++) {
                // row scrolls to position p and lays the list out so its view holder exists; a
                // card with no title view is skipped rather than failing the print.
                TextView title = (TextView) row(row, p).findViewById(R.id.title);
                if (title != null)
                    titles.append(titles.length() > 0 ? ", " : "").append(title.getText());
            }
            System.out.println(NAMES[i] + ": " + titles);
        }
    }
}
