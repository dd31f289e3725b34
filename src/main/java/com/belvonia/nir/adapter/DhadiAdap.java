/*
 * Drives a RecyclerView from a list of ItemBean albums and mixes in two kinds of row: album cards
 * and native ad rows. getItemViewType picks the kind for each position. onCreateViewHolder then
 * inflates the matching layout into a Setimage or Settext holder, and onBindViewHolder passes it
 * to setImg or setAd. Tapping a card opens a PlayerShabadList fragment through the owning
 * MainActivity. On every fourth tap counted by this adapter, it also asks MainActivity for a new
 * interstitial.
 */
package com.belvonia.nir.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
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
import com.belvonia.nir.classes.Urls;
import com.belvonia.nir.fragments.PlayerShabadList;
import com.belvonia.nir.model.ItemBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DhadiAdap extends RecyclerView.Adapter<DhadiAdap.MyViewHolder> {
    /**
     * Kept by reference, not copied, so getItemCount and setImg read the caller's list directly.
     */
    ArrayList<ItemBean> list;
    MainActivity act;
    /**
     * Counts card taps across all rows of this adapter instance and is never reset, so the
     * interstitial request fires on taps 4, 8, 12 and so on.
     */
    int coun=0;
    /**
     * View-type ids returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder; the two values must stay distinct.
     */
    int advt=0,getimage=1;
    public DhadiAdap(MainActivity mainActivity, ArrayList<ItemBean> mainlist) {
        act=mainActivity;
        list=mainlist;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates maincontent for album rows and nativforvideo for ad rows; the null branch is
        // not reached, because getItemViewType only returns advt or getimage.
        return viewType==getimage?new Setimage(LayoutInflater.from(parent.getContext()).inflate(R.layout.maincontent,parent,false))
                :viewType==advt?new Settext(LayoutInflater.from(parent.getContext()).inflate(R.layout.nativforvideo,parent,false)):null;
    }
    // every fifth position (except the first) shows a native ad
    @Override
    public int getItemViewType(int position) {
        // Ad rows take list positions rather than being added to them: getItemCount stays
        // list.size(), so positions 5, 10, 15 are bound by setAd instead of setImg. Example: a
        // list of 12 gives album rows at 0-4, 6-9 and 11, with ads at 5 and 10.
        return (position%5==0 && position!=0)?advt:getimage;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Branches on the holder's own view type, which was set from the same getItemViewType
        // result for this position, so each cast matches the holder's real class.
        if(holder.getItemViewType()==getimage)
            setImg((Setimage)holder,position);
        else if(holder.getItemViewType()==advt)
            setAd((Settext)holder,position);
    }
    private void setAd(final Settext holder, int position) {
        // A fresh ad request is made on every bind, including when a recycled ad holder scrolls
        // back into view.
        holder.adView.loadAd(new AdRequest.Builder().build());
        holder.adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorcode) {
                super.onAdFailedToLoad(errorcode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The wrapper and the ad view are made visible only after an ad arrives; a failed
                // load leaves them as the layout defines them.
                holder.ad.setVisibility(View.VISIBLE);
                holder.adView.setVisibility(View.VISIBLE);
            }
        });
    }
    private void setImg(Setimage myViewHolder,final int position) {
        // Indexes list directly with the adapter position, which stays below list.size() because
        // getItemCount returns that size.
        final ItemBean itemBean=list.get(position);
        // Picasso shows the musicload drawable until the cover loads, and fit() scales the cover
        // to the ImageView's measured size.
        Picasso.with(myViewHolder.itemView.getContext()).load(itemBean.getAlbumcover()).placeholder(R.drawable.musicload).fit().into(myViewHolder.img);
        myViewHolder.title.setText(itemBean.getAlbumname());
        myViewHolder.subt.setText(itemBean.getAlbumdesp());
        // A new listener replaces the previous one on every bind, so a recycled card always opens
        // the itemBean it currently shows.
        myViewHolder.cd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coun=coun+1;
                // Tested after the increment, so the first request happens on the fourth tap, not
                // the first.
                if(coun%4==0)
                {
                    MainActivity.requestNewInterstitial();
                }
                // Builds the player fragment from this item's id, cover, name and description,
                // plus the fixed "1" and "audio" arguments and a URL joined from Urls.mainurl and
                // Urls.gesongs.
                PlayerShabadList playerShabadList= PlayerShabadList.getInstance(itemBean.getId(),itemBean.getAlbumcover(),itemBean.getAlbumname(),itemBean.getAlbumdesp(),"1","audio", Urls.mainurl+Urls.gesongs);
                // Hands the fragment to MainActivity to display, together with the item's name,
                // description and id.
                act.replaceFragment(playerShabadList,itemBean.getAlbumname(),itemBean.getAlbumdesp(),itemBean.getAlbumdesp(),"","",itemBean.id);
            }
        });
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
    /**
     * Album-row holder; it looks up its four views once at creation, so binds do not repeat
     * findViewById.
     */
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
        }
    }
    /**
     * Ad-row holder; ad is the LinearLayout around the ad view, and setAd makes it visible once an
     * ad loads.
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
