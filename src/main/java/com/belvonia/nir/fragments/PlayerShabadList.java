/*
 * Shows the songs of one album or of a local source, pages remote lists in, and starts playback
 * through SongService when a track is picked. getInstance stores its arguments in static fields,
 * and onCreateView reads them. datacheck picks the adapter mode and data source from checker, and
 * the album cover is decoded or loaded, then blurred into the header. Remote pages come from
 * addSong and are appended by setRadio, and scrolling asks for more while flag is true. Picking a
 * track puts nircover, albumdesc, the list and the position into PlayerConstants before the play
 * action is sent.
 */
package com.belvonia.nir.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belvonia.nir.R;
import com.belvonia.nir.activity.AudioAdap;
import com.belvonia.nir.activity.BackgroundProcess;
import com.belvonia.nir.activity.PlayerConstants;
import com.belvonia.nir.activity.SharedPreference;
import com.belvonia.nir.activity.SongService;
import com.belvonia.nir.classes.Bluer;
import com.belvonia.nir.classes.RecyclerItemClickListener;
import com.belvonia.nir.classes.Sdcard;
import com.belvonia.nir.model.AudioBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerShabadList extends Fragment implements AudioAdap.ClickAct {

    private RecyclerView mRecyclerView;
    /**
     * Static, so every instance reads the values from the latest getInstance call; addSong sends
     * albumid as songid.
     */
    public static String alcover,albumid,albumname,albumdesc;
    /**
     * Replaced in onCreateView and again on the "fav" and "now" paths; addSong sends its size as
     * the start offset.
     */
    public ArrayList<AudioBean> feedsList=new ArrayList<>();
    private  AudioAdap adapter;
    View view;
    SharedPreference sharedPreference;
    ImageView bluerimg;
    StringRequest stringRequest;
    /**
     * Written only by getInstance: checker selects the path in datacheck, and rqid and baseurl
     * feed every addSong request.
     */
    public static String rqid,checker,baseurl;
    LinearLayoutManager mLayoutManager;
    RelativeLayout alayout;
    Bitmap bit;
    /**
     * Cover of the current album as last set by bit or by the loading callback; setsong hands it
     * to PlayerConstants.bp.
     */
    public static Bitmap nircover;
    AVLoadingIndicatorView loading;
    /**
     * True until a page with fewer than 10 songs arrives or the favorites list is shown; while it
     * is false, scrolling loads nothing.
     */
    boolean flag=true;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.playershabadlist, container, false);
        sharedPreference=new SharedPreference();
        alayout=(RelativeLayout)view.findViewById(R.id.layout);
        loading=(AVLoadingIndicatorView)view.findViewById(R.id.avi);
        bluerimg=(ImageView)view.findViewById(R.id.bluer);
        this.feedsList = new ArrayList<AudioBean>();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.scrollableview);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // datacheck runs after the layout manager is set and feedsList is fresh, because its paths
        // build the adapter on feedsList and may send the first request at once.
        datacheck();
        // Cleared first, so an album with no cover or a failed cover load passes no earlier
        // album's cover to the player.
        nircover=null;
        // The "na" cover uses the splash drawable, which bit blurs into bluerimg and keeps as
        // nircover. A null cover instead blurs the splash with blur into alayout's background and
        // leaves nircover null.
        if("na".equals(alcover)){
            Bitmap bt= BitmapFactory.decodeResource(getResources(), R.drawable.splash);
            bit(bt);
        }
        else if(alcover !=null){


            ImageLoader.getInstance().loadImage(alcover, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    // bit clears nircover if blurring fails, but the next line sets it to the
                    // loaded image anyway.
                    bit(loadedImage);
                    // The cover loads asynchronously, so a track tapped before this runs hands the
                    // player a null nircover.
                    nircover=loadedImage;
                }
            });

        }



        else {
            try {
                Bitmap bt= BitmapFactory.decodeResource(getResources(), R.drawable.splash);
                Bitmap blurredBitmap = new Bluer(getActivity()).blur(bt);
                Drawable dr = new BitmapDrawable(blurredBitmap);
                if(dr!=null && alayout!=null){
                    alayout.setBackgroundDrawable(dr);
                }
            }catch (Exception w){
                Log.e("rrr",""+w.toString());
            }
        }

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                // Example: 8 rows shown from first position 12 of 20 items gives 8 + 12 = 20, so
                // the end is reached.
                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    if(flag){
                        // stringRequest is still null on paths that send no request, such as
                        // "fav", "now", "download", "katha" or a null checker, so scrolling there
                        // never calls addSong.
                        if(stringRequest!=null && stringRequest.hasHadResponseDelivered()){
                            addSong(rqid,albumid);
                        }
                    }
                }
            }
        });

        // Does nothing on tap; playback starts from click(pos), the AudioAdap.ClickAct callback
        // this fragment is passed as.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                    }
                }));

        return view;
    }

    private  void datacheck(){
        Log.e("chwecker",""+checker);
        // checker is null when the system recreates this fragment without getInstance, as after
        // the process was ended. That, "katha" and unknown values set no adapter and load nothing.
        switch (checker == null ? "" : checker){
            // "audio" and "nit" both use the default adapter mode and call addSong with the static
            // rqid and albumid, while "radio" uses the "save" mode.
            case "audio":
                setAdap();
                getData(rqid);
                break;
            case "katha":
                break;
            case "radio":
                setAdapDown();
                getData(rqid);
                break;
            case "nit":
                setAdap();
                addSong(rqid,albumid);
                break;
            // Favorites arrive in one piece, so flag is cleared to stop paging; a null result
            // shows the dialog instead and sets no adapter.
            case "fav":
                feedsList=sharedPreference.getFavorites(getActivity());
                if(feedsList !=null){
                    flag=false;
                    setfavadp();
                }
                else {
                    dialog();
                }
                break;
            case "now":
                setAdap();
                adlocal();
                break;
            case "download":
                setAdapDown();
                setDownloadsong();
                break;
        }
    }

    private void adlocal() {

        // Shows the list the player already holds. If either SONGS_LIST or aldesc is null, nothing
        // is shown and no message appears; an empty list gets a toast.
        if(PlayerConstants.SONGS_LIST !=null && PlayerConstants.aldesc !=null){
            if(PlayerConstants.SONGS_LIST.size()>0){
                // The list object is shared with PlayerConstants.SONGS_LIST, not copied, so
                // changes to one show in the other.
                feedsList=PlayerConstants.SONGS_LIST;
                // A track picked here therefore hands the playing album's description back to
                // PlayerConstants through setsong.
                albumdesc=PlayerConstants.aldesc;
                adapter = new AudioAdap(getActivity(), feedsList,mRecyclerView,alcover,this, "");
                mRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            else {
                showerror("No shabad currently playing");
            }}

    }

    private void setAdapDown() {
        adapter = new AudioAdap(getActivity(), feedsList,mRecyclerView,alcover,this, "save");
        mRecyclerView.setAdapter(adapter);
    }

    private void setDownloadsong() {
        // Only a non-empty playlist replaces feedsList; an empty one leaves the list as it is and
        // shows a toast.
        if(new Sdcard(getActivity()).getPlayList().size()>0 ) {
            sdcard(new Sdcard(getActivity()).getPlayList());
            Log.e("list", "" + new Sdcard(getActivity()).getPlayList().get(0).getAudioUrl());
        }else {
            showerror("No downloaded Shabad check subscription and download");
        }

    }

    private void showerror(String s) {
        Toast toast=Toast.makeText(getActivity(),s, Toast.LENGTH_LONG);
        View toastView=toast.getView();
        toastView.setBackgroundColor(Color.parseColor("#03A9F4"));
        toast.setView(toastView);
        toast.show();
    }

    /**
     * Not cancelable, so only the Ok button closes it.
     */
    private void dialog() {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle("Nirmolak Gurbani");
        builder.setMessage("No item found in Favourites ");

        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

            }
        });
        AlertDialog alert=builder.create();
        alert.show();
    }

    private void setsearchadp() {
        adapter = new AudioAdap(getActivity(), feedsList,mRecyclerView,alcover,this);
        mRecyclerView.setAdapter(adapter);
    }

    private void setramadp() {
        adapter = new AudioAdap(getActivity(), feedsList,mRecyclerView,alcover,this);
        mRecyclerView.setAdapter(adapter);
    }

    private void setfavadp() {
        Log.e("favlist", "" + feedsList.size());
        adapter = new AudioAdap(getActivity(), feedsList,mRecyclerView,alcover,this, "fav");
        mRecyclerView.setAdapter(adapter);
    }

    private void setAdap() {
        adapter = new AudioAdap(getActivity(), feedsList,mRecyclerView,alcover,this, "");
        mRecyclerView.setAdapter(adapter);
    }

    private void getData(String rqid) {
        addSong(rqid,albumid);
    }

    /**
     * Blurs the image with blur1 onto bluerimg and records it as nircover. It needs alayout and
     * the bitmap to be non-null, otherwise nircover becomes null, and a blur error also clears
     * nircover. The bit field is emptied after a successful blur.
     */
    private void bit(Bitmap loadedImage) {
                bit=loadedImage;
                if(alayout!=null && bit!=null) {
                    try {
                        Bitmap blurredBitmap = new Bluer(getActivity()).blur1(bit);
                        Drawable dr = new BitmapDrawable(blurredBitmap);
                        Log.e("bit",loadedImage+","+dr);
                        nircover=loadedImage;
                        bluerimg.setImageBitmap(blurredBitmap);
                        if(dr!=null){
                            bluerimg.setBackgroundDrawable(dr);
                            bit=null;
                            System.gc();
                        }
                    }catch (Exception e){
                        Log.e("rrrrrrr",""+e.toString());
                        nircover=null;
                    }


                }
                else{
                    nircover=null;
                }
    }
    /**
     * Posts a page request for the album. start is the number of songs already in feedsList when
     * the body is built, so after a first page of 10 songs the next request starts at 10. The
     * loading indicator stays visible until setRadio, a parse error or the error listener hides
     * it.
     */
    private void addSong(final String rqid, final String songid){

        Log.e("ur", ""+baseurl);
        loading.setVisibility(View.VISIBLE);
        stringRequest = new StringRequest(Request.Method.POST,
                baseurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                setRadio(new JSONObject(response));
                            } catch (JSONException e) {
                                Log.e("error due to", e.getMessage());
                                loading.setVisibility(View.GONE);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Baba error hai", "Error: " + error.getMessage());
                        loading.setVisibility(View.GONE);
                        // so that scrolling to the end asks again
                        stringRequest.markDelivered();
                        showerror("Could not load the shabad list, check the Internet connection");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("start", "" + feedsList.size());
                params.put("rqid", rqid);
                params.put("songid",songid);
                return params;
            }

        };

        // 50-second timeout with no retries: a slow reply ends in one error callback, which shows
        // the toast and lets scrolling try again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(50),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        BackgroundProcess.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Appends each entry of the "song" array as an AudioBean and notifies the adapter, which
     * datacheck must already have set. A page under 10 entries ends paging.
     */
    public void setRadio(JSONObject jsonObject) {
        Log.e("newdata0",""+jsonObject);

        JSONArray jsonArray = null;
        if (jsonObject != null) {
            try {
                jsonArray = jsonObject.getJSONArray("song");
                if(jsonArray.length()<10){
                    flag=false;
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjectnew = jsonArray.getJSONObject(i);
                    AudioBean items = new AudioBean();

                    items.setAudioName(jsonObjectnew.getString("song_name"));
                    items.setAudioUrl(jsonObjectnew.getString("song_url"));
                    items.setAudioId(jsonObjectnew.getString("song_id"));
                    feedsList.add(items);

                }
                adapter.notifyDataSetChanged();
                loading.setVisibility(View.GONE);

            }catch (Exception w){
                Log.e("volllllyy",w.toString());
                loading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills feedsList in place rather than reassigning it, so the adapter that setAdapDown built
     * on that list shows the downloads.
     */
    private void sdcard(ArrayList<AudioBean> playList) {
        Log.e("first","1"+playList.get(0).getAudioName());
        feedsList.clear();
        feedsList.addAll(playList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the fragment with no arguments Bundle. Each argument lands in a static field, so an
     * existing instance that reads them later sees the new values. Hzoori, for instance, passes
     * rqd "2", check "audio" and the songs URL.
     */
    public static PlayerShabadList getInstance(String id, String newcover, String newname, String newdesc, String rqd,String check, String url){
        PlayerShabadList f = new PlayerShabadList();
        albumid=id;
        albumname=newname;
        albumdesc=newdesc;
        alcover=newcover;
        rqid=rqd;
        checker=check;
        baseurl=url;
        Log.e("check",""+check);
        return f;
    }

    @Override
    public void click(int pos) {
        setsong(pos,feedsList);
    }
    /**
     * The current player is stopped before the new list and position go into PlayerConstants,
     * which the service reads when it gets "action_play".
     */
    public void setsong(int position,ArrayList<AudioBean> feedItemList) {
        if(SongService.simpleExoPlayer !=null){
            SongService.simpleExoPlayer.stop();
        }
        PlayerConstants.bp=nircover;
        PlayerConstants.aldesc =albumdesc;
        PlayerConstants.SONG_PAUSED = false;
        PlayerConstants.SONG_CHANGED = false;
        PlayerConstants.SONG_NUMBER = position;
        // SONGS_LIST becomes feedItemList itself, so songs that later pages append to feedsList
        // also reach the list the service reads.
        PlayerConstants.SONGS_LIST=feedItemList;
        Intent it = new Intent(getActivity(), SongService.class);
        it.setAction("action_play");
        getActivity().startService(it);
    }
}
