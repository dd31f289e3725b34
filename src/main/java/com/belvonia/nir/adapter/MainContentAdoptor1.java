/*
 * Lists ItemBean albums as maincontent cards in a RecyclerView, with a native ad row in place of
 * positions 5, 10, 15 and so on. getItemViewType labels each position, onCreateViewHolder inflates
 * the right holder, and onBindViewHolder passes it to setImg for albums or setAd for ads. Card
 * taps open a PlayerShabadList fragment via MainActivity.replaceFragment, and a per-adapter
 * counter calls MainActivity.requestNewInterstitial on every fourth tap.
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

public class MainContentAdoptor1 extends RecyclerView.Adapter<MainContentAdoptor1.MyViewHolder> {
    /**
     * Stored by reference from the constructor; the adapter neither copies nor changes it.
     */
    ArrayList<ItemBean> list;
    MainActivity act;
    /**
     * Type ids for ad rows (advt) and album rows (getimage), used consistently by the three
     * view-type methods.
     */
    int advt=0,getimage=1;
    /**
     * Click counter for this adapter instance; it keeps growing across all cards, so interstitial
     * requests follow taps 4, 8, 12.
     */
    int coun=0;

    public MainContentAdoptor1(MainActivity mainActivity, ArrayList<ItemBean> mainlist) {
        act=mainActivity;
        list=mainlist;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null only for a type getItemViewType never produces.
        return viewType==getimage?new Setimage(LayoutInflater.from(parent.getContext()).inflate(R.layout.maincontent,parent,false))
                :viewType==advt?new Settext(LayoutInflater.from(parent.getContext()).inflate(R.layout.nativforvideo,parent,false)):null;
    }
    // every fifth position (except the first) shows a native ad
    @Override
    public int getItemViewType(int position) {
        // Position 0 stays an album because of the position!=0 test, since 0%5 is 0; getItemCount
        // is list.size(), so the entries at 5, 10, ... are replaced by ads, not shifted.
        return (position%5==0 && position!=0)?advt:getimage;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The view type stored on the holder matches this position's type, so the cast cannot
        // mismatch.
        if(holder.getItemViewType()==getimage)
            setImg((Setimage)holder,position);
        else if(holder.getItemViewType()==advt)
            setAd((Settext)holder,position);
    }
    private void setAd(final Settext holder, int position) {
        // Requests an ad on every bind, so a reused ad holder loads a new one each time it is
        // bound.
        holder.adView.loadAd(new AdRequest.Builder().build());
        holder.adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorcode) {
                super.onAdFailedToLoad(errorcode);
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Makes the wrapper and the ad view visible only after a successful load;
                // onAdFailedToLoad only calls the superclass.
                holder.ad.setVisibility(View.VISIBLE);
                holder.adView.setVisibility(View.VISIBLE);
            }
        });
    }
    private void setImg(Setimage myViewHolder,final int position) {
        // position is always under list.size(), since RecyclerView binds only below getItemCount.
        final ItemBean itemBean=list.get(position);
        // Shows musicload while the cover downloads; fit() makes Picasso wait for the ImageView's
        // size before resizing.
        Picasso.with(myViewHolder.itemView.getContext()).load(itemBean.getAlbumcover()).placeholder(R.drawable.musicload).fit().into(myViewHolder.img);
        myViewHolder.title.setText(itemBean.getAlbumname());
        myViewHolder.subt.setText(itemBean.getAlbumdesp());
        // Re-set on each bind, so a recycled card opens the item now shown in it rather than the
        // one it held before.
        myViewHolder.cd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coun=coun+1;
                // With the increment before the check, coun%4 is 0 on the fourth tap, then the
                // eighth, and so on.
                if(coun%4==0)
                {
                    MainActivity.requestNewInterstitial();
                }
                // Passes the item's id, cover, name and description with the fixed "1" and "audio"
                // and the URL formed by joining Urls.mainurl and Urls.gesongs.
                PlayerShabadList playerShabadList= PlayerShabadList.getInstance(itemBean.getId(),itemBean.getAlbumcover(),itemBean.getAlbumname(),itemBean.getAlbumdesp(),"1","audio",Urls.mainurl+Urls.gesongs);
                // Shows the fragment through MainActivity with the item's name, cover, description
                // and id.
                act.replaceFragment(playerShabadList,itemBean.getAlbumname(),itemBean.getAlbumcover(),itemBean.getAlbumdesp(),"","",itemBean.id);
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
     * Album-row holder; its four child views are looked up once here and reused on every bind.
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
     * Ad-row holder whose wrapper layout stays as inflated until setAd sees an ad load.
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
