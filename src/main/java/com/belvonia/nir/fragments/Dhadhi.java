/*
 * Shows albums in a two-column grid and loads them a page at a time with POST requests queued
 * through BackgroundProcess. onCreateView builds the list, starts the first load and adds two
 * handlers: a tap handler that opens the album's player and a scroll handler that loads more at
 * the list's end. setValue appends each response to the list the adapter shares and inserts empty
 * beans for full-width rows. The flag field and the current stringRequest together decide whether
 * another load may start.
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

public class Dhadhi extends Fragment {
    RecyclerView itemcontainer;
    ArrayList<ItemBean> itemlist;
    OtherAdop adoptor;
    GridLayoutManager gd;
    ProgressBarCircular pb;
    /**
     * Stays true while pages come back full; setValue clears it on a short page and nothing sets
     * it back, so loading then stops for this fragment instance.
     */
    boolean flag=true;
    /**
     * Kept so a later onCreateView returns the same view and list instead of inflating again and
     * reloading from the first page.
     */
    View v;
    StringRequest stringRequest;
    MainActivity activity;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {   if(v!=null)
        return v;
        v = inflater.inflate(R.layout.otherlayout,container,false);
        itemcontainer = (RecyclerView) v.findViewById(R.id.content);
        pb=(ProgressBarCircular)v.findViewById(R.id.progress);
        gd = new GridLayoutManager(getActivity(), 2);
        gd.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Full-width rows fall at positions 10, 15, 20 and so on, while 0 and 5 stay
                // single cells. These are the indices where setValue inserts empty beans, so the
                // two conditions must change together.
                return position != 5 && position % 5 == 0 && position != 0 ? 2 : 1;
            }
        });
        itemcontainer.setLayoutManager(gd);
        itemlist = new ArrayList<>();
        adoptor=new OtherAdop((MainActivity) getActivity(),itemlist);
        itemcontainer.setAdapter(adoptor);
        activity=(MainActivity)getActivity();
        // Called before the scroll listener is added, so stringRequest is never null when
        // onScrolled reads it.
        addItems();
        itemcontainer.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                ItemBean bean = itemlist.get(position);
                // Position indexes itemlist directly, so the empty beans inserted by setValue
                // count in it like albums.
                PlayerShabadList playerShabadList= PlayerShabadList.getInstance(bean.getId(),bean.getAlbumcover(),bean.getAlbumname(),bean.getAlbumdesp(),"1","audio",Urls.mainurl+Urls.getAlbumsong);
                activity.replaceFragment(playerShabadList,bean.getAlbumname(),bean.getAlbumcover(),bean.getAlbumdesp(),"","",bean.id);

            }
        }));
        itemcontainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int visibleItemCount = gd.getChildCount();
                int totalItemCount = gd.getItemCount();
                int pastVisiblesItems = gd.findFirstVisibleItemPosition();
                // True once the last item is on screen, e.g. 4 children shown from position 8 of
                // 12 gives 4 + 8 >= 12.
                if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                    // hasHadResponseDelivered keeps a second request from starting while one is in
                    // flight.
                    if(flag&&stringRequest.hasHadResponseDelivered()){
                        addItems();
                    }
                }
            }
        });
        return v;

    }
    public void addItems(){
        // Hidden again by setValue after a parsed page, or by the error paths below.
        pb.setVisibility(View.VISIBLE);
        stringRequest = new StringRequest(Request.Method.POST,
                Urls.mainurl+Urls.album,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(response!=null) {
                            Log.e("size21", "" + itemlist.size());
                            Log.e("response", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                setValue(jsonObject);
                                 adoptor.notifyDataSetChanged();
                            } catch (JSONException e) {
                                Log.e("error due to", e.getMessage());
                                // Only this path hides the bar when the body is not valid JSON.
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
                Map<String, String> params = new HashMap<String, String>();
                // The offset is the number of albums in the list, read when the request is sent.
                // The server then returns the entries that follow those already shown.
                params.put("itemToFetch", ""+ ItemBean.cards(itemlist));
                params.put("rqid","4");
                return params;
            }
        };
        BackgroundProcess.getInstance().addToRequestQueue(stringRequest);

    }
    public void setValue(JSONObject jsonObject){
        if(jsonObject!=null){
            try {
                JSONArray jsonArray=jsonObject.getJSONArray("data");
                // A page of fewer than 10 entries is taken as the last, so later scroll-end events
                // send no request.
                if(jsonArray.length()<10)
                    flag=false;
                // Example: a first page of 10 albums fills indices 0 to 9 with no empty bean,
                // since sizes 0 and 5 are skipped. On the next page the first album sees size 10,
                // so an empty bean goes to 10 and the album to 11, and the next empty bean lands
                // at 15.
                for (int i = 0; i <jsonArray.length() ; i++) {
                    JSONObject album = jsonArray.getJSONObject(i);
                    ItemBean items = new ItemBean();
                   // The check uses the position in the whole list, so the empty bean takes the
                   // place where OtherAdop shows an ad row.
                   if( itemlist.size() != 5 && itemlist.size() != 0 && itemlist.size() % 5 == 0){
                        itemlist.add(new ItemBean());
                    }
                    items.setAlbumname(album.getString("other_name"));
                    items.setAlbumcover(album.getString("other_cover"));
                    items.setAlbumdesp(album.getString("other_desc"));
                    items.setId(album.getString("other_id"));
                    itemlist.add(items);
                }pb.setVisibility(View.GONE);
                adoptor.notifyDataSetChanged();
            }
            catch(Exception e){
                // A missing key ends the loop at that entry; albums added before it stay in the
                // list.
                Log.e("volllllyy",e.toString());
            }
        }
    }
}
