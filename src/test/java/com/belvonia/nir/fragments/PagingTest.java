package com.belvonia.nir.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.volley.toolbox.StringRequest;
import com.belvonia.nir.AppCase;
import com.belvonia.nir.R;
import com.belvonia.nir.activity.MainActivity;

import org.junit.Test;

/** The rule every list pages by: a page of fewer than 10 is the last, and no request follows it. */
public class PagingTest extends AppCase {

    @Test
    public void aShortPageEndsPagingOfAGrid() {
        MainActivity activity = launch();
        waitFor(() -> count(list(activity, R.id.hazooori)) > 0);
        shown(activity).getView().findViewById(R.id.hazooriall).performClick();
        Hzoori grid = (Hzoori) shown(activity);
        waitFor(() -> count(grid.itemcontainer) == 10);
        assertTrue(grid.flag);

        row(grid.itemcontainer, 0);
        grid.itemcontainer.scrollBy(0, 100000);
        waitFor(() -> count(grid.itemcontainer) == 13);
        assertFalse(grid.flag);

        StringRequest last = grid.stringRequest;
        grid.itemcontainer.scrollBy(0, -300);
        grid.itemcontainer.scrollBy(0, 100000);
        assertSame(last, grid.stringRequest);
    }
}
