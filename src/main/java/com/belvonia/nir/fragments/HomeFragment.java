/*
 * Builds the home screen: an auto-scrolling banner pager and five horizontal rows, each filled
 * from a POST request sent through the shared BackgroundProcess queue. onCreateView inflates the
 * layout only once and keeps it in rootView, so the lists, adapters and listeners outlive later
 * view creation. A single network check at creation decides the path: either the four load
 * requests under a non-cancellable progress dialog, or a dialog that opens saved shabads. The main
 * page answer in setValue fills the banner, trending and raagi lists. Reaching the end of the
 * trending or raagi row asks for the next page, using the current list sizes as offsets. Taps on a
 * banner image or an "all" label hand control to MainActivity.replaceFragment.
 */
package com.belvonia.nir.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belvonia.nir.R;
import com.belvonia.nir.activity.BackgroundProcess;
import com.belvonia.nir.activity.CheckNetworkConnection;
import com.belvonia.nir.activity.MainActivity;
import com.belvonia.nir.adapter.DhadiAdap;
import com.belvonia.nir.adapter.HazooriAdap;
import com.belvonia.nir.adapter.MainContentAdoptor1;
import com.belvonia.nir.adapter.MainContentAdoptor2;
import com.belvonia.nir.adapter.RadioAdap;
import com.belvonia.nir.classes.AutoScrollViewPager;
import com.belvonia.nir.classes.PageTransformation;
import com.belvonia.nir.classes.Urls;
import com.belvonia.nir.model.ItemBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * this is for the home page 
 */
public class HomeFragment extends Fragment {
    /**
     * Banner pager. Its adapter is switchImage, which shows the covers held in itemlist.
     */
    AutoScrollViewPager viewPager;
    /**
     * Pager adapter that holds the itemlist object itself, so beans added in setValue appear after
     * notifyDataSetChanged.
     */
    LoadImageToView switchImage;
    RecyclerView hazooriragi, ragicontainer, trendingcontainer,radiocontainer;
    MainContentAdoptor1 adoptor1;
    DhadiAdap dhadiAdap;
    MainContentAdoptor2 adoptor2;
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    /**
     * itemlist feeds the banner, itemlist1 the trending row, itemlist2 the raagi row, and the
     * other three feed their own rows. Each adapter gets the list object itself, so the set
     * methods only append to these lists and never replace them.
     */
    ArrayList<ItemBean> itemlist, itemlist1, itemlist2, hazoorilist,radiolist,dhadilist;
    /**
     * Only the most recently built request is kept here; each add method hands its request to the
     * queue right after building it.
     */
    StringRequest stringRequest;
    private Context mContext;
    HazooriAdap hazooriAdap;
    RadioAdap radioAdap;
    ProgressDialog progressDialog;
    LinearLayoutManager lm, lmm;
    TextView raagiall, hazooriall, dhadiall, trendmore,radio;
    /**
     * Starts true and only setValue clears it, once a trend array holds fewer than 10 items.
     * Because rootView is reused, it stays false for the life of this fragment instance.
     */
    boolean flag = true;
    // true while a main page request is on its way
    boolean pageLoading;
    /**
     * Cached root view; once set, onCreateView returns it unchanged.
     */
    View rootView;
    MainActivity act;
    RecyclerView dhadhi;
    /**
     * Counts setValue calls that got past the trend array. While it is 0 the "new" array fills the
     * banner, and afterwards that array is ignored, so the banner keeps only the first page.
     */
    int cn = 0;

    private Animation.AnimationListener mAnimationListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view is returned as is: no views are looked up again, no listeners are added
        // again and no request is sent again.
        if (rootView != null) {
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            // The host must be a MainActivity, otherwise this cast throws ClassCastException; act
            // is later used for every fragment switch.
            act = ((MainActivity) getActivity());
            progressDialog = new ProgressDialog(act);
            progressDialog.setMessage("Loading..");
            progressDialog.setCancelable(false);
            viewPager = (AutoScrollViewPager)rootView.findViewById(R.id.banercontent);
            CirclePageIndicator indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
            hazooriragi = (RecyclerView) rootView.findViewById(R.id.hazooori);
            trendingcontainer = (RecyclerView) rootView.findViewById(R.id.trending);
            ragicontainer = (RecyclerView) rootView.findViewById(R.id.raagi);
            dhadhi = (RecyclerView) rootView.findViewById(R.id.dhadhi);
            radiocontainer=(RecyclerView)rootView.findViewById(R.id.radiocontent);
            raagiall = (TextView) rootView.findViewById(R.id.ragiall);
            dhadiall = (TextView) rootView.findViewById(R.id.dhadhiall);
            hazooriall = (TextView) rootView.findViewById(R.id.hazooriall);
            trendmore = (TextView) rootView.findViewById(R.id.trendmore);

            // lm and lmm are kept in fields because the scroll listeners below read item counts
            // from them. The other rows never page, so their managers stay anonymous.
            lm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            lmm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            trendingcontainer.setLayoutManager(lm);
            hazooriragi.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            ragicontainer.setLayoutManager(lmm);
            dhadhi.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
            radiocontainer.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
            itemlist = new ArrayList<>();
            itemlist1 = new ArrayList<>();
            itemlist2 = new ArrayList<>();
            hazoorilist = new ArrayList<>();
            dhadilist=new ArrayList<>();
            radiolist=new ArrayList<>();
            // Each adapter is built before any data arrives, around the empty lists created just
            // above.
            adoptor1 = new MainContentAdoptor1(((MainActivity) getActivity()), itemlist1);
            adoptor2 = new MainContentAdoptor2(((MainActivity) getActivity()), itemlist2);
            hazooriAdap = new HazooriAdap(((MainActivity) getActivity()), hazoorilist);
            dhadiAdap=new DhadiAdap(((MainActivity) getActivity()), dhadilist);
            switchImage = new LoadImageToView(getActivity(), itemlist);
            radioAdap=new RadioAdap(((MainActivity) getActivity()), radiolist);
            viewPager.setPageTransformer(true, new PageTransformation());
            trendingcontainer.setAdapter(adoptor1);
            hazooriragi.setAdapter(hazooriAdap);
            ragicontainer.setAdapter(adoptor2);
            dhadhi.setAdapter(dhadiAdap);
            radiocontainer.setAdapter(radioAdap);
            viewPager.setAdapter(switchImage);
            viewPager.setCurrentItem(0);
            viewPager.startAutoScroll();
            viewPager.setInterval(4000);
            viewPager.setScrollDurationFactor(10);

            // Connectivity is checked only here. Offline, no request is sent and the progress
            // dialog is never shown; only mydialog appears.
            if (new CheckNetworkConnection().haveNetworkConnection(getActivity())) {
                progressDialog.show();
                // The four requests run independently. Only the addItems path closes the progress
                // dialog, so the hazoori, dhadi and radio rows may still fill after it has gone.
                addItems();
                addHazoori();
                addDhadi();
                addRadio();
            } else {
                mydialog();
            }
            // Each "all" label opens its list fragment through replaceFragment, with the title
            // string and a trailing "2" passed unchanged.
            trendmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    act.replaceFragment(new Trending(), "Album", "", "", "", "", "2");
                }
            });
            dhadiall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    act.replaceFragment(new Album(), "New Release", "", "", "", "", "2");
                }
            });

            hazooriall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    act.replaceFragment(new Hzoori(), "Radio", "", "", "", "", "2");
                }
            });
            raagiall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    act.replaceFragment(new Tabview(), "Artist", "", "", "", "", "2");
                }
            });
            trendingcontainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // The end is reached when visible count plus first visible position reaches
                    // the total. For example, 4 children from position 8 with 12 items gives 4 + 8
                    // = 12 >= 12. The check runs on every scroll event while the row sits at its
                    // end.
                    int visibleItemCount = lm.getChildCount();
                    int totalItemCount = lm.getItemCount();
                    int pastVisiblesItems = lm.findFirstVisibleItemPosition();
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // setValue clears flag once a main page brings fewer than 10 trending
                        // albums. Then neither the trending row nor the raagi row loads more.
                        // While a request is pending, no second one is sent.
                        if (flag && !pageLoading)
                            addItems();
                    }
                }
            });
            ragicontainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Same end test on the raagi row. It calls the same addItems, because one main
                    // page request brings both trending and raagi items.
                    int visibleItemCount = lmm.getChildCount();
                    int totalItemCount = lmm.getItemCount();
                    int pastVisiblesItems = lmm.findFirstVisibleItemPosition();
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        if (flag && !pageLoading)
                            addItems();
                    }
                }
            });

            // Ties the dot indicator to the pager. The radius is 4 dp turned into pixels through
            // the screen density, so a density of 2.0 gives 8 px.
            indicator.setViewPager(viewPager);
            final float density = getResources().getDisplayMetrics().density;
            indicator.setRadius(4 * density);

            
            // NUM_PAGES is static, so this assignment is seen by every HomeFragment instance.
            NUM_PAGES =1;

            final Handler handler = new Handler();
            final Runnable Update = new Runnable() {
                @Override
                public void run() {
                    // Update wraps currentPage back to 0 once it equals NUM_PAGES, then shows
                    // currentPage and increments it. With NUM_PAGES at 1, each run selects page 0
                    // and leaves currentPage at 1.
                    if (currentPage == NUM_PAGES) {
                        currentPage = 0;
                    }
                    viewPager.setCurrentItem(currentPage++, true);
                }
            };


            // Pager listener over indicator
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // Keeps the static currentPage in step with the page the user swiped to.
                    currentPage = position;

                }

                @Override
                public void onPageScrolled(int pos, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int pos) {

                }
            });

            return rootView;
        }
    }
    static final int NUM_ITEMS = 1;

    /**
     * Static, so the value is shared by all instances and survives recreation of the fragment
     * within the same process.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;


    /**
     * Offline dialog. It cannot be cancelled and has only an OK button, which leaves the home
     * content for the saved shabad player.
     */
    public void mydialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle("Nirmolak Gurbani");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("No Internet connection listen downloaded shabad ");

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The player opens with type "download", "Saved Gurbani" as title and description,
                // and the nitnem URL instead of an album id.
                PlayerShabadList playerShabadList = PlayerShabadList.getInstance("", "http://media.example/radio/player.jpg", "Saved Gurbani", "Saved Gurbani", "5", "download", Urls.mainurl + Urls.nitnem);
                act.replaceFragment(playerShabadList, "", "", "", "", "", "");
                dialog.dismiss();
            }

        });


        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Requests radio items. itemToFetch is the current radiolist size, 0 on the first call, with
     * rqid "1"; the answer goes to setRadio.
     */
    private void addRadio() {
        stringRequest = new StringRequest(Request.Method.POST,
                Urls.mainurl + Urls.radio,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {

                            try {
                                JSONObject object = new JSONObject(response);
                                setRadio(object);
                                radioAdap.notifyDataSetChanged();
                            } catch (JSONException je) {
                                Log.e("error due to", je.getMessage());
                            }

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Baba error hai", "Error: " + error.getMessage());

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the request body, so the size is read at
                // send time, not when the request object is made.
                params.put("itemToFetch",radiolist.size()+"");
                params.put("rqid", "1");

                return params;
            }

        };

        // 50 second timeout with zero retries: a timed-out request reaches the error listener
        // once. That listener only logs, so the row stays as it was.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(50),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        BackgroundProcess.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Reads the "song" array and copies four fields from each entry into a bean; unlike the album
     * rows, no empty beans are inserted. A missing key throws, the catch logs it, and the beans
     * added before that point stay in radiolist.
     */
    public void setRadio(JSONObject j) {
        if (j != null) {
            try {
                JSONArray jsonArray = j.getJSONArray("song");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ItemBean bean = new ItemBean();
                    bean.setAlbumname(jsonObject.getString("song_name"));
                    bean.setAlbumcover(jsonObject.getString("channel_image"));
                    bean.setAlbumdesp(jsonObject.getString("channel_desc"));
                    bean.setId(jsonObject.getString("song_id"));

                    radiolist.add(bean);
                }
                radioAdap.notifyDataSetChanged();
            } catch (Exception e) {
                Log.e("volllllyy", e.toString());
            }
        }
    }
    /**
     * Requests hazoori albums from the album endpoint with rqid "3"; the answer goes to
     * setHazoori.
     */
    public void addHazoori() {
        stringRequest = new StringRequest(Request.Method.POST,
                Urls.mainurl + Urls.album,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                JSONObject object = new JSONObject(response);
                                setHazoori(object);
                                hazooriAdap.notifyDataSetChanged();
                            } catch (JSONException je) {
                                Log.e("error due to", je.getMessage());
                            }

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Baba error hai", "Error: " + error.getMessage());

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The offset comes from ItemBean.cards rather than the raw size used for
                // radiolist, since this list also holds the empty beans added in setHazoori.
                params.put("itemToFetch",ItemBean.cards(hazoorilist)+"");
                params.put("rqid", "3");

                return params;
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(50),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        BackgroundProcess.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Reads the "data" array, whose entries use other_name, other_cover, other_desc and other_id.
     */
    public void setHazoori(JSONObject j) {
        if (j != null) {
            try {
                JSONArray jsonArray = j.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ItemBean bean = new ItemBean();
                        // Same spacing as in setValue: an empty bean at every fifth position after
                        // the first. For example, 6 items give 7 entries.
                        if(hazoorilist.size()!=0&&hazoorilist.size()%5==0) {
                            hazoorilist.add(new ItemBean());
                        }
                            bean.setAlbumname(jsonObject.getString("other_name"));
                            bean.setAlbumcover(jsonObject.getString("other_cover"));
                            bean.setAlbumdesp(jsonObject.getString("other_desc"));
                            bean.setId(jsonObject.getString("other_id"));

                            hazoorilist.add(bean);
                        }
                hazooriAdap.notifyDataSetChanged();
            } catch (Exception e) {
                Log.e("volllllyy", e.toString());
            }
        }
    }
    /**
     * Same request shape as addHazoori, sent to the dhadi album endpoint with rqid "4"; the answer
     * goes to setDhadi.
     */
    public void addDhadi() {
        stringRequest = new StringRequest(Request.Method.POST,
                Urls.mainurl + Urls.dhadialbum,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {

                            try {
                                JSONObject object = new JSONObject(response);
                                setDhadi(object);
                                dhadiAdap.notifyDataSetChanged();
                            } catch (JSONException je) {
                                Log.e("error due to", je.getMessage());
                            }

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Baba error hai", "Error: " + error.getMessage());

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("itemToFetch",ItemBean.cards(dhadilist)+"");
                params.put("rqid", "4");

                return params;
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(50),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        BackgroundProcess.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Parses the same "data" and other_* layout as setHazoori, but into dhadilist.
     */
    public void setDhadi(JSONObject j) {

        if (j != null) {
            try {
                JSONArray jsonArray = j.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ItemBean bean = new ItemBean();
                    // Same spacing as in setValue: an empty bean at every fifth position after the
                    // first.
                    if(dhadilist.size()!=0&&dhadilist.size()%5==0) {
                        dhadilist.add(new ItemBean());
                    }
                    bean.setAlbumname(jsonObject.getString("other_name"));
                    bean.setAlbumcover(jsonObject.getString("other_cover"));
                    bean.setAlbumdesp(jsonObject.getString("other_desc"));
                    bean.setId(jsonObject.getString("other_id"));

                    dhadilist.add(bean);
                }
                dhadiAdap.notifyDataSetChanged();
            } catch (Exception e) {
                Log.e("volllllyy", e.toString());
            }
        }
    }

    /**
     * Builds an ImageView for one banner bean. It shows the musicload placeholder while Universal
     * Image Loader fetches the cover, then the loaded bitmap. A tap opens the player the same way
     * a banner page tap does.
     */
    private void setFlipperImage(final ItemBean itemBean) {

        final ImageView image = new ImageView(getActivity());
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageLoader.getInstance().loadImage(itemBean.getAlbumcover(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                image.setImageResource(R.mipmap.musicload);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                image.setImageBitmap(loadedImage);
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "audio" and the gesongs URL, with the bean's id, cover, name and
                // description.
                PlayerShabadList playerShabadList = PlayerShabadList.getInstance(itemBean.getId(), itemBean.getAlbumcover(), itemBean.getAlbumname(), itemBean.getAlbumdesp(), "1", "audio", Urls.mainurl + Urls.gesongs);
                act.replaceFragment(playerShabadList, itemBean.getAlbumname(), itemBean.getAlbumcover(), itemBean.getAlbumdesp(), "", "", itemBean.id);

            }
        });
    }

    /**
     * Main page request. pageLoading is set before the request is queued, and both the answer
     * listener and the error listener clear it, so a failed page can be retried by scrolling
     * again.
     */
    public void addItems() {
        pageLoading = true;
        stringRequest = new StringRequest(Request.Method.POST,
                Urls.mainurl + Urls.getmainpage,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Cleared before parsing, so an answer that is not JSON still lets the
                        // next scroll send a new request.
                        pageLoading = false;
                        if (response != null) {

                            try {
                                JSONObject object = new JSONObject(response);
                                setValue(object);
                            } catch (JSONException je) {
                                Log.e("error due to", je.getMessage());
                                progressDialog.dismiss();
                            }

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Baba error hai", "Error: " + error.getMessage());
                pageLoading = false;
                progressDialog.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // itemToFetch is the banner size, which stops growing after the first answer
                // because of cn. itemToFetcht is ItemBean.cards of the trending list, which does
                // include the empty beans.
                params.put("itemToFetch", itemlist.size() + "");
                params.put("itemToFetcht", ItemBean.cards(itemlist1) + "");

                return params;
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(50),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        BackgroundProcess.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Parses "new", then "trend", then "al", in that order, inside one try block. A missing key or
     * field stops everything after it; for example, a missing "trend" leaves cn, flag and both
     * rows unchanged.
     */
    public void setValue(JSONObject j) {

        if (j != null) {
            try {
                JSONArray jsonArray = j.getJSONArray("new");
                if (jsonArray.length() < 10) {
                }
                // From the second answer on, the banner items are skipped and only the rows below
                // grow.
                if (cn > 0) {
                    Log.e("no", "change");
                } else {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ItemBean bean = new ItemBean();
                        bean.setAlbumname(jsonObject.getString("newname"));
                        bean.setAlbumcover(jsonObject.getString("newcover"));
                        bean.setAlbumdesp(jsonObject.getString("newdesc"));
                        bean.setId(jsonObject.getString("newid"));

                        itemlist.add(bean);
                    }
                    switchImage.notifyDataSetChanged();
                    // The progress dialog is not cancellable. It is dismissed here, even when the
                    // "new" array is empty, or when the main page request fails or its answer is
                    // not JSON.
                    progressDialog.dismiss();
                    // Runs after the dialog closes, with one setFlipperImage call per banner bean.
                    setflip();
                }
                JSONArray jsonArray1 = j.getJSONArray("trend");
                if (jsonArray1.length() < 10) {
                    // Only the trend array length decides this; the length of "al" never stops
                    // paging.
                    flag = false;
                }
                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject jsonObject = jsonArray1.getJSONObject(i);
                    ItemBean bean = new ItemBean();
                    // An empty ItemBean takes positions 5, 10, 15 and so on of the whole list,
                    // where the adapter shows its ad rows. 10 items give 12 entries.
                    if(itemlist1.size()!=0&&itemlist1.size()%5==0) {
                        itemlist1.add(new ItemBean());
                    }
                    bean.setAlbumname(jsonObject.getString("tname"));
                    bean.setAlbumcover(jsonObject.getString("tcover"));
                    bean.setAlbumdesp(jsonObject.getString("tdesp"));
                    bean.setId(jsonObject.getString("tid"));
                    itemlist1.add(bean);
                }
                // Incremented only after the trend loop has finished, so a failure in "new" or
                // "trend" leaves the banner open to a later page.
                cn++;
                adoptor1.notifyDataSetChanged();


                JSONArray jsonArray2 = j.getJSONArray("al");
                // The raagi row gets the same empty-bean spacing as the trending row.
                for (int i = 0; i < jsonArray2.length(); i++) {
                    JSONObject jsonObject = jsonArray2.getJSONObject(i);
                    ItemBean bean = new ItemBean();
                    if(itemlist2.size()!=0&&itemlist2.size()%5==0) {
                        itemlist2.add(new ItemBean());
                    }
                    bean.albumname = jsonObject.getString("alname");
                    bean.albumcover = jsonObject.getString("alcover");
                    bean.id = jsonObject.getString("alid");
                    // The fields are set directly rather than through setters, and the description
                    // is always the fixed text "album".
                    bean.albumdesp = "album";
                    itemlist2.add(bean);
                }
                adoptor2.notifyDataSetChanged();

            } catch (Exception e) {
                Log.e("volllllyy", e.toString());
            }
        }
    }

    // to load the list item to flipper

    private void setflip() {
        // One setFlipperImage call per banner bean, in list order.
        for (int i = 0; i < itemlist.size(); i++) {
            setFlipperImage(itemlist.get(i));
        }
    }

    /**
     * Pager adapter over the banner list. getCount reads the list size each time, so the pager
     * grows when setValue appends beans and notifies.
     */
    class LoadImageToView extends PagerAdapter {
        ArrayList<ItemBean> list;

        public LoadImageToView(FragmentActivity activity, ArrayList<ItemBean> itemlist) {
            list = itemlist;
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            // The root of pagerlargeimage must be an ImageView, because it is cast to one just
            // below.
            View imageLayout = getActivity().getLayoutInflater().inflate(R.layout.pagerlargeimage, view, false);
            assert imageLayout != null;
            ImageView img = (ImageView) imageLayout;
            ImageLoader.getInstance().displayImage(list.get(position).getAlbumcover(), img);
            // Each page is tagged with its position and added at index 0 of the pager container.
            imageLayout.setTag(position);
            view.addView(imageLayout, 0);
            imageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the page is made, and the bean is read from
                    // the list at tap time.
                    ItemBean itemBean = list.get(position);
                    PlayerShabadList playerShabadList = PlayerShabadList.getInstance(itemBean.getId(), itemBean.getAlbumcover(), itemBean.getAlbumname(), itemBean.getAlbumdesp(), "1", "audio", Urls.mainurl + Urls.gesongs);
                    act.replaceFragment(playerShabadList, itemBean.getAlbumname(), itemBean.getAlbumcover(), itemBean.getAlbumdesp(), "", "", itemBean.id);

                }
            });
            return imageLayout;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so a plain equals check
            // matches a page to its key.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added.
            container.removeView((View) object);
        }
    }
}
