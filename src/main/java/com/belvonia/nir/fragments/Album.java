/*
 * Shows albums in a two-column grid and loads them from the server a page at a time as the user
 * scrolls. onCreateView builds the view once and keeps it in v, so coming back to the fragment
 * reuses the same list, adapter and request state. addItems posts a Volley request whose
 * parameters carry the current card count. onResponse hands the parsed JSON to setValue, which
 * appends cards, inserts empty beans and clears flag when a page comes back short. The scroll
 * listener calls addItems again only while flag is set and the last request has had its response.
 */
package com.belvonia.nir.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belvonia.nir.R;
import com.belvonia.nir.activity.BackgroundProcess;
import com.belvonia.nir.activity.MainActivity;
import com.belvonia.nir.adapter.OtherAdop;
import com.belvonia.nir.classes.ProgressBarCircular;
import com.belvonia.nir.classes.RecyclerItemClickListener;
import com.belvonia.nir.classes.Urls;
import com.belvonia.nir.model.ItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Album extends Fragment {
    RecyclerView itemcontainer;
    OtherAdop adoptor;
    ArrayList<ItemBean> itemlist;
    MainActivity activity;
    ProgressBarCircular pb;
    GridLayoutManager gd;
    View v;
    /**
     * Stays true until a page returns fewer than 10 items; after that, scrolling no longer asks
     * for more.
     */
    boolean flag=true;
    /**
     * The latest page request. The scroll listener reads it, so addItems must have run once before
     * any scroll arrives.
     */
    StringRequest stringRequest;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;

        // A cached view means the list is already filled, so nothing is inflated or requested
        // again.
        if (this.v != null) {
            v = this.v;
        } else {

            this.v = inflater.inflate(R.layout.otherlayout, container, false);
            itemcontainer = (RecyclerView)this.v.findViewById(R.id.content);
            pb = (ProgressBarCircular)this.v.findViewById(R.id.progress);
            gd = new GridLayoutManager(getActivity(),2);
            // every fifth item (from the tenth on) spans both columns
            gd.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                    public int getSpanSize(int position) {
                    // These are the same positions at which setValue inserts empty beans, so each
                    // such bean fills a whole row: position 5 gives 1, position 10 gives 2.
                    return position != 5 && position % 5 == 0 && position!=0 ? 2 : 1;
                }
            }
            );
            itemcontainer.setLayoutManager(gd);
            itemlist=new ArrayList<>();
            adoptor=new OtherAdop((MainActivity) getActivity(),itemlist);
            itemcontainer.setAdapter(adoptor);
            // Read by the click listener below, and set before any click can arrive.
            activity= (MainActivity) getActivity();

            // Loads the first page; this also sets stringRequest, which the scroll listener reads.
            addItems();
            itemcontainer.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                     // The position indexes itemlist directly, including the empty entries setValue
                     // adds.
                     ItemBean itemBean=itemlist.get(position);
                    PlayerShabadList playerShabadList =PlayerShabadList.getInstance(itemBean.getId(),itemBean.getAlbumcover(),itemBean.getAlbumname(),itemBean.getAlbumdesp(),"1", "audio",Urls.mainurl+Urls.gesongs);
                    activity.replaceFragment(playerShabadList,itemBean.getAlbumname(),itemBean.getAlbumcover(),itemBean.getAlbumdesp(),"","",itemBean.id);
                }
                
            }));

            itemcontainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    int visibleItemCount = gd.getChildCount();
                    int totalItemCount = gd.getItemCount();
                    int pastVisiblesItems = gd.findFirstVisibleItemPosition();

                    // True once the last visible row reaches the end: with 20 items, 6 on screen
                    // and the first visible at 14, 6 + 14 = 20 passes.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount)   {
                        // hasHadResponseDelivered stays false while a request is in flight, so
                        // repeated scroll events during a load start no extra requests.
                        if (flag &&stringRequest.hasHadResponseDelivered()) {
                            addItems();

                        }
                    }


                }
            });
            v=this.v;
        }
        return v;
    }

    public void addItems() {
        // Hidden again in setValue after a parsed batch, or when the request fails.
        pb.setVisibility(View.VISIBLE);
        // Volley calls getParams when it builds the body, so the offset reflects the list at
        // dispatch, not at creation.
        stringRequest=new StringRequest(Request.Method.POST, pageUrl(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // A null body is ignored and nothing is appended.
                if (response != null) {
                    Log.e("size21",""+itemlist.size());
                    Log.e("response", response);
                    try {
                        // Only this outer parse can throw here, because setValue catches its own
                        // errors; invalid JSON hides the spinner and adds nothing.
                        JSONObject jsonobject = new JSONObject(response);
                        setValue(jsonobject);
                        adoptor.notifyDataSetChanged();
                    } catch (JSONException e) {
                        Log.e("error due to", e.getMessage());
                        pb.setVisibility(View.GONE);
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Baba error hai", "Error: " + error.getMessage());
                pb.setVisibility(View.GONE);
                // so that scrolling to the end asks again
                stringRequest.markDelivered();


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return pageParams();
            }
        };

        // The request runs on BackgroundProcess's shared queue, and Volley calls both listeners
        // back on the main thread.
        BackgroundProcess.getInstance().addToRequestQueue(stringRequest);
    }

    /** Where a page is asked for; Trending asks the main page data instead. */
    protected String pageUrl() {
        // Protected together with pageParams, so a subclass can change what is asked for while
        // addItems and the paging logic stay the same.
        return Urls.mainurl + Urls.album;
    }

    /** What a page request sends. */
    protected Map<String, String> pageParams() {
        Map<String, String> hashMap = new HashMap<>();
        // The offset is the number of albums, leaving out the empty entries from setValue.
        hashMap.put("itemToFetch",""+ItemBean.cards(itemlist));
        hashMap.put("rqid","4");
        return hashMap;
    }

    public void setValue(JSONObject res){
        if(res!=null){

            try {
                JSONArray jsrray = res.getJSONArray("data");
                // A page shorter than 10 is taken as the last one: 7 items sets flag to false, and
                // the scroll listener stops calling addItems.
                if (jsrray.length()<10)
                {
                    flag=false;
                }
                for (int i = 0; i < jsrray.length(); i++) {
                    JSONObject c = jsrray.getJSONObject(i);

                    ItemBean items = new ItemBean();
                    // An empty bean takes positions 10, 15, 20 and so on of the whole list, where
                    // OtherAdop shows an ad row.
                    if(!(itemlist.size()==5) && !(itemlist.size()==0) && itemlist.size()%5==0)
                    {
                        itemlist.add(new ItemBean());
                    }
                    // getString throws when a key is missing, which sends the rest of the batch to
                    // the catch below; items already added stay in the list.
                    items.setAlbumname(c.getString("other_name"));
                    items.setAlbumcover(c.getString("other_cover"));
                    items.setAlbumdesp(c.getString("other_desc"));
                    items.id = c.getString("other_id");
                    itemlist.add(items);
                }
                pb.setVisibility(View.GONE);
                adoptor.notifyDataSetChanged();

            } catch (Exception ex) {

                Log.e("volllllyy", ex.toString());
            }

        }
    }



}
