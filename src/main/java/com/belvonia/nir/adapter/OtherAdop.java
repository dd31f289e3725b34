/*
 * Shows ItemBean albums as raagiadp cards in a RecyclerView, with native ad rows at positions 10,
 * 15, 20 and so on. getItemViewType chooses the row kind, onCreateViewHolder builds a Setimage or
 * Settext holder, and onBindViewHolder routes to setImg or setAd. Album holders apply a typeface
 * from the app assets to both text views, and ad loads are logged. The card click handler does
 * nothing and no interstitials are requested.
 */
package com.belvonia.nir.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.belvonia.nir.R;
import com.belvonia.nir.activity.MainActivity;
import com.belvonia.nir.model.ItemBean;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OtherAdop extends RecyclerView.Adapter<OtherAdop.MyViewHolder> {
    /**
     * The caller's list, held by reference; its size is the item count and setImg reads from it by
     * position.
     */
    ArrayList<ItemBean> list;
    MainActivity act;
    /**
     * Row-kind ids shared by getItemViewType, onCreateViewHolder and onBindViewHolder.
     */
    int advt=0,getimage=1;
    ClickAction clickAction;
    public OtherAdop(MainActivity mainActivity, ArrayList<ItemBean> mainlist) {
        act=mainActivity;
        list=mainlist;
    }
    interface ClickAction
    {
        void action(int pos);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The null result cannot occur, since getItemViewType only yields advt or getimage.
        return viewType==getimage?new Setimage(LayoutInflater.from(parent.getContext()).inflate(R.layout.raagiadp,parent,false))
                :viewType==advt?new Settext(LayoutInflater.from(parent.getContext()).inflate(R.layout.nativforvideo,parent,false)):null;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The holder's recorded type matches the position's type, so the casts fit the holders
        // built above.
        if(holder.getItemViewType()==getimage)
            setImg((Setimage)holder,position);
        else if(holder.getItemViewType()==advt)
            setAd((Settext)holder,position);
    }
    private void setAd(final Settext holder, int position) {
        // Issues an ad request on every bind of an ad row.
        holder.adView.loadAd(new AdRequest.Builder().build());
        holder.adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorcode) {
                super.onAdFailedToLoad(errorcode);
                // Logs the failure with its error code appended, e.g. "load3"; the ad rows are
                // left as the layout defines them.
                Log.e("failed","load"+errorcode);
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Both the wrapper and the ad view are shown only once an ad has loaded.
                holder.ad.setVisibility(View.VISIBLE);
                holder.adView.setVisibility(View.VISIBLE);
                Log.e("ad","load");
            }
        });
    }
    private void setImg(final Setimage holder, int position) {
        // position is always below list.size(), because getItemCount returns that size.
        final ItemBean itemBean=list.get(position);
        holder.title.setText(itemBean.getAlbumname());
        holder.subt.setText(itemBean.getAlbumdesp());
        holder.cd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Loads the cover with act as the Picasso context; musicload shows until fit() can size it
        // to the ImageView.
        Picasso.with(act).load(itemBean.getAlbumcover()).placeholder(R.drawable.musicload).fit().into(holder.img, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });
    }
    // every fifth position from 10 on shows a native ad
    @Override
    public int getItemViewType(int position) {
        // Adds position!=5 to the rule the other adapters use, so the first ad is at 10. Example:
        // for 16 items, positions 10 and 15 are ads and every other position shows its ItemBean.
        return (position%5==0 && position!=0 && position !=5)?advt:getimage;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
    private class Setimage extends MyViewHolder {
        TextView title;
        ImageView img;
        TextView subt;
        CardView cd;
        public Setimage(View inflate) {
            super(inflate);
            title=(TextView)itemView.findViewById(R.id.title);
            img=(ImageView)itemView.findViewById(R.id.icon);
            subt=(TextView)itemView.findViewById(R.id.subtitle);
            cd=(CardView)itemView.findViewById(R.id.card_view);
            Typeface tf;
            // Loads the font from the app's assets each time an album holder is created, then
            // applies it to both the title and the subtitle.
            tf=Typeface.createFromAsset(act.getAssets(),"GIL_____.TTF");
            title.setTypeface(tf);
            subt.setTypeface(tf);
        }
    }
    /**
     * Ad-row holder; setAd's listener makes its LinearLayout wrapper visible once an ad arrives.
     */
    private class Settext extends MyViewHolder {
        NativeExpressAdView adView;
        LinearLayout ad;
        public Settext(View inflate) {
            super(inflate);
            adView=(NativeExpressAdView) itemView.findViewById(R.id.adView);
            ad=(LinearLayout)itemView.findViewById(R.id.layout);
        }
    }
}
