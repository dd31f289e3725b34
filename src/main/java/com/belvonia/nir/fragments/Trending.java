package com.belvonia.nir.fragments;

import android.util.Log;
import android.view.View;

import com.belvonia.nir.classes.Urls;
import com.belvonia.nir.model.ItemBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The trending albums as Album's grid, paged from the main page data by the trend offset. A tap
 * opens the album's track list as on the home screen's trending row.
 */
public class Trending extends Album {

    @Override
    protected String pageUrl() {
        return Urls.mainurl + Urls.getmainpage;
    }

    @Override
    protected Map<String, String> pageParams() {
        Map<String, String> params = new HashMap<>();
        params.put("itemToFetcht", "" + ItemBean.cards(itemlist));
        return params;
    }

    @Override
    public void setValue(JSONObject res) {
        try {
            JSONArray trend = res.getJSONArray("trend");
            if (trend.length() < 10) {
                flag = false;
            }
            for (int i = 0; i < trend.length(); i++) {
                JSONObject c = trend.getJSONObject(i);
                ItemBean items = new ItemBean();
                // The same spacing as Album: empty beans at positions 10, 15, 20 and so on.
                if (itemlist.size() != 5 && itemlist.size() != 0 && itemlist.size() % 5 == 0) {
                    itemlist.add(new ItemBean());
                }
                items.setAlbumname(c.getString("tname"));
                items.setAlbumcover(c.getString("tcover"));
                items.setAlbumdesp(c.getString("tdesp"));
                items.setId(c.getString("tid"));
                itemlist.add(items);
            }
            pb.setVisibility(View.GONE);
            adoptor.notifyDataSetChanged();
        } catch (JSONException e) {
            Log.e("volllllyy", e.toString());
        }
    }
}
