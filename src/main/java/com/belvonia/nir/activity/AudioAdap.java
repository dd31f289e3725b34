/*
 * Backs a RecyclerView of audio tracks by binding each AudioBean to a row that shows its title,
 * the shared album description, a download button and a favourite toggle. A row tap is passed to
 * the caller's ClickAct. The download button checks the login and subscription values stored in
 * BackgroundProcess.shared before asking MainActivity to download. Favourites are added and
 * removed through SharedPreference. The optional mode string ("save" or "fav") hides the download
 * button; "fav" also shows every row as already favourited and drops a row from the list when it
 * is unfavourited. The list is held in a static field, so each new adapter replaces the list that
 * all instances read.
 */
package com.belvonia.nir.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvonia.nir.R;
import com.belvonia.nir.fragments.PlayerShabadList;
import com.belvonia.nir.model.AudioBean;

import java.util.ArrayList;

public class AudioAdap extends RecyclerView.Adapter<AudioAdap.MyViewHolder> {
    public static ArrayList<AudioBean> feedItemList;
    ImageButton play;
    ArrayList<AudioBean> favlist = new ArrayList<>();
    MainActivity activity;
    RecyclerView recyclerView;
    String playercover;
    SharedPreference sharedPreference;
    ClickAct clickAct;
    /**
     * Mode string set only by the second constructor. The binding checks for null, "save" and
     * "fav".
     */
    String fav;

    /**
     * Receives the adapter position of the row that was tapped.
     */
    public interface ClickAct {
        void click(int position);
    }

    /**
     * Leaves the mode null, so rows bind in normal mode. The context must be a MainActivity, or
     * the cast throws ClassCastException.
     */
    public AudioAdap(Activity context, ArrayList<AudioBean> feedItemList, RecyclerView recyclerView, String albumcover, ClickAct clickAct) {
        AudioAdap.feedItemList = feedItemList;
        this.activity = (MainActivity) context;
        this.recyclerView = recyclerView;
        this.playercover = albumcover;
        this.sharedPreference = new SharedPreference();
        this.clickAct = clickAct;
    }

    /**
     * Same as the first constructor, but also takes the mode string that changes how rows are
     * bound.
     */
    public AudioAdap(Activity activity, ArrayList<AudioBean> feedsList, RecyclerView mRecyclerView, String alcover, ClickAct clickAct, String fav) {
        feedItemList = feedsList;
        this.activity = (MainActivity) activity;
        this.recyclerView = mRecyclerView;
        this.sharedPreference = new SharedPreference();
        this.playercover = alcover;
        this.fav = fav;
        this.clickAct = clickAct;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        Activity act;
        public TextView sr;
        public TextView t;
        public RelativeLayout rl;
        public TextView title;
        public TextView art;
        ImageButton fav;
        ImageButton morethen;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.rl = (RelativeLayout) itemView.findViewById(R.id.card);
            this.title = (TextView) itemView.findViewById(R.id.songname);
            this.art = (TextView) itemView.findViewById(R.id.artist);
            this.fav = (ImageButton) itemView.findViewById(R.id.fav);
            this.morethen = (ImageButton) itemView.findViewById(R.id.more);
            // Keeps the artist text on one line.
            this.art.setSingleLine(true);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.playerlist, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder feedListRowHolder, final int position) {
        AudioBean feedItem = feedItemList.get(position);
        // A track with an empty name shows the fixed fallback title.
        feedListRowHolder.title.setText(feedItem.getAudioName().equals("") ? "Nirmolak gurbani" : feedItem.getAudioName());
        // Every row shows the same static album description from PlayerShabadList, not a value
        // from its own item.
        feedListRowHolder.art.setText(PlayerShabadList.albumdesc);
        feedListRowHolder.morethen.setColorFilter(Color.parseColor("#ffffff"));
        feedListRowHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAct.click(position);
            }
        });
        feedListRowHolder.morethen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads require a logged-in user with a subscription or purchase
                if (BackgroundProcess.shared.getString("email", "em").equals("em")) {
                    Intent intent = new Intent(activity, SignUp.class);
                    activity.startActivity(intent);
                } else if (BackgroundProcess.shared.getString("subs", "em").equals("em") && BackgroundProcess.shared.getString("pid", "pd").equals("pd")) {
                    Intent intent = new Intent(activity, Subscribe.class);
                    activity.startActivity(intent);
                } else {
                    // Tints the button blue, then passes the item's URL and name to
                    // MainActivity.downloads.
                    feedListRowHolder.morethen.setColorFilter(Color.parseColor("#03A9F4"));
                    activity.downloads(feedItemList.get(position).getAudioUrl(), feedItemList.get(position).getAudioName());
                }
            }
        });
        // The tag ("grey" or "red") records this row's favourite state. It is reset on every bind
        // because holders are recycled, and the mode checks below may then change it.
        feedListRowHolder.fav.setTag("grey");
        if (this.fav != null) {
            if (this.fav.equals("save")) {
                feedListRowHolder.morethen.setVisibility(View.INVISIBLE);
            }
            if (this.fav.equals("fav")) {
                feedListRowHolder.morethen.setVisibility(View.INVISIBLE);
                feedListRowHolder.fav.setTag("red");
                feedListRowHolder.fav.setColorFilter(Color.parseColor("#E91E63"));
            }
        } else {
            feedListRowHolder.fav.setTag("grey");
        }
        feedListRowHolder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag, not stored data, decides whether a tap adds or removes the favourite.
                if (feedListRowHolder.fav.getTag().toString().equalsIgnoreCase("grey")) {
                    sharedPreference.addFavorite(activity, feedItemList.get(position));
                    Toast.makeText(activity, activity.getResources().getString(R.string.add_favr), Toast.LENGTH_SHORT).show();
                    feedListRowHolder.fav.setTag("red");
                    feedListRowHolder.fav.setColorFilter(Color.parseColor("#E91E63"));
                    return;
                }
                sharedPreference.removeFavorite(activity, feedItemList.get(position));
                feedListRowHolder.fav.setTag("grey");
                feedListRowHolder.fav.setColorFilter(Color.parseColor("#ffffff"));
                Toast.makeText(activity, activity.getResources().getString(R.string.remove_favr), Toast.LENGTH_SHORT).show();
                // In the favourites list an unfavourited item is dropped from the list
                if ("fav".equals(fav)) {
                    feedItemList.remove(position);
                    // Rebinds every row, so the later items shift down. For example, removing
                    // position 2 of 5 leaves 4 rows, and the item that was at 3 is now bound at 2.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared static list.
        return feedItemList.size();
    }
}
