/*
 * Shows a two-column grid of albums loaded page by page from the server, and opens a song list for
 * the album that is tapped. addItems posts a page request, setValue appends the parsed albums to
 * itemlist, and the response handler then notifies the adapter. The scroll listener asks for the
 * next page only while flag is true and the previous request has had a delivery. Tapping an album
 * sets up PlayerShabadList through its static getInstance and passes it to
 * MainActivity.replaceFragment.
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
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belvonia.nir.R;
import com.belvonia.nir.activity.BackgroundProcess;
import com.belvonia.nir.activity.MainActivity;
import com.belvonia.nir.adapter.OtherAdop;
import com.belvonia.nir.classes.RecyclerItemClickListener;
import com.belvonia.nir.classes.Urls;
import com.belvonia.nir.model.ItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Hzoori extends Fragment {

    View rootView;
    OtherAdop adoptor;
    RecyclerView itemcontainer;
    GridLayoutManager gridManager;
    /**
     * Holds albums in display order plus the blank ItemBean entries that setValue inserts, so its
     * size counts those blanks too.
     */
    ArrayList<ItemBean> itemlist;
    MainActivity activity;
    StringRequest stringRequest;
    /**
     * Stays true until a page arrives with fewer than 10 albums; after that, scrolling requests
     * nothing more.
     */
    boolean flag=true;


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A later call returns the cached view, so the loaded albums stay and no second first-page
        // request is sent.
        if(rootView !=null)
            return  rootView;
        rootView=inflater.inflate(R.layout.otherlayout,container,false);
        itemcontainer=(RecyclerView)rootView.findViewById(R.id.content);
        gridManager=new GridLayoutManager(getActivity(),2);
        itemcontainer.setLayoutManager(gridManager);
        itemlist=new ArrayList<>();
        adoptor=new OtherAdop((MainActivity)getActivity(),itemlist);
        itemcontainer.setAdapter(adoptor);
        activity=(MainActivity)getActivity();
        // addItems runs before the scroll listener is added, so stringRequest is already set when
        // onScrolled first reads it.
        addItems();

        itemcontainer.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        ItemBean bean=itemlist.get(position);
                        // The tapped album's id, cover, name and description, request id "2", mode
                        // "audio" and the songs URL go into PlayerShabadList's static fields, so
                        // its datacheck takes the "audio" path.
                        PlayerShabadList playerShabadList= PlayerShabadList.getInstance(bean.getId(), bean.getAlbumcover(),
                                bean.getAlbumname(), bean.getAlbumdesp(),"2","audio", Urls.mainurl + Urls.gesongs);
                        activity.replaceFragment(playerShabadList, bean.getAlbumname(),bean.getAlbumcover(),bean.getAlbumdesp(),"","",bean.id);
                    }
                }));




        itemcontainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int visibleItemCount = gridManager.getChildCount();
                int totalItemCount = gridManager.getItemCount();
                int pastVisiblesItems = gridManager.findFirstVisibleItemPosition();
                // Example: 6 children laid out, the first visible at position 14 and 20 items
                // gives 6 + 14 = 20, so the end is reached.
                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    if(flag){
                        // No request is sent while the previous one has had neither a response nor
                        // an error delivered, so scrolling does not send duplicates.
                        if(stringRequest.hasHadResponseDelivered()){
                            addItems();
                        }
                    }
                }
            }
        });
        return rootView;
    }
    public  void addItems(){
        stringRequest = new StringRequest(Request.Method.POST,
                Urls.mainurl + Urls.album,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("size21", "" + itemlist.size());
                            Log.e("response", response);
                            try {
                                // setValue catches its own exceptions, so the adapter is notified
                                // even when only part of the page parsed; only malformed JSON
                                // skips the notify.
                                setValue(new JSONObject(response));
                                adoptor.notifyDataSetChanged();
                            } catch (JSONException e) {
                                Log.e("error due to", e.getMessage());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Baba error hai", "Error: " + error.getMessage());
                        // so that scrolling to the end asks again
                        stringRequest.markDelivered();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The offset sent is the number of albums already in itemlist when the request
                // goes out, so each page continues after what is shown.
                params.put("itemToFetch", ""+ItemBean.cards(itemlist));
                params.put("rqid", "3");
                return params;
            }

        };


        // 50-second timeout with zero retries, so a slow server ends in one error callback rather
        // than repeated posts.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(50),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        BackgroundProcess.getInstance().addToRequestQueue(stringRequest);
    }

    public void setValue(JSONObject jsonObject){
        JSONArray jsonArray = null;
        if (jsonObject != null) {
            try {
                jsonArray = jsonObject.getJSONArray("data");
                // A missing "data" array throws before this point and leaves flag unchanged.
                if(jsonArray.length()<10){
                    flag=false;
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjectnew = jsonArray.getJSONObject(i);
                    ItemBean items = new ItemBean();
                    // A blank ItemBean goes in before an album whenever the size is a multiple of
                    // 5 other than 0 and 5. Tracing from empty: albums fill 0 to 9, then blanks
                    // land at 10, 15, 20 and so on, each followed by four albums.
                    if(itemlist.size()!=5 && itemlist.size()!=0) {
                        if (itemlist.size() % 5 == 0) {
                            itemlist.add(new ItemBean());
                        }
                    }
                    items.setAlbumname(jsonObjectnew.getString("other_name"));
                    items.setAlbumcover(jsonObjectnew.getString("other_cover"));
                    items.setAlbumdesp(jsonObjectnew.getString("other_desc"));
                    items.setId(jsonObjectnew.getString("other_id"));
                    itemlist.add(items);

                }
            }catch (Exception w){
                Log.e("volllllyy",w.toString());
            }
        }
    }

}
