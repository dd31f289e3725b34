/*
 * Shows ItemBean albums as mainpageragiadap cards in a RecyclerView and puts a native ad row at
 * positions 5, 10, 15 and so on. getItemViewType picks the row kind, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder hands it to setImg or setAd. A card tap builds a
 * PlayerShabadList fragment and asks MainActivity to show it. The adapter's own tap counter makes
 * every fourth tap also request an interstitial.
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

public class MainContentAdoptor2 extends RecyclerView.Adapter<MainContentAdoptor2.MyViewHolder> {
    MainActivity act;
    /**
     * The caller's list, kept by reference; setImg reads from it by adapter position and
     * getItemCount returns its size.
     */
    ArrayList<ItemBean> list;
    /**
     * The two row-kind ids; getItemViewType returns only these, and both create and bind switch on
     * them.
     */
    int advt=0,getimage=1;
    /**
     * Taps on any card of this adapter add to this count, which is never reset; taps 4, 8, 12
     * request an interstitial.
     */
    int coun=0;
    public MainContentAdoptor2(MainActivity mainActivity, ArrayList<ItemBean> mainlist) {
        act=mainActivity;
        list=mainlist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Album rows inflate mainpageragiadap here, unlike the maincontent card of the other album
        // adapters; the same view ids are looked up in Setimage.
        return viewType==getimage?new Setimage(LayoutInflater.from(parent.getContext()).inflate(R.layout.mainpageragiadap,parent,false))
                :viewType==advt?new Settext(LayoutInflater.from(parent.getContext()).inflate(R.layout.nativforvideo,parent,false)):null;
    }
    // every fifth position (except the first) shows a native ad
    @Override
    public int getItemViewType(int position) {
        // List size is the item count, so an ad row takes over a list index. Example: with 7
        // items, index 5 shows an ad and indexes 0-4 and 6 show albums.
        return (position%5==0 && position!=0)?advt:getimage;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Uses the type recorded on the holder at creation, which equals this position's type, so
        // each cast is to the holder's real class.
        if(holder.getItemViewType()==getimage)
            setImg((Setimage)holder,position);
        else if(holder.getItemViewType()==advt)
            setAd((Settext)holder,position);
    }
    private void setAd(final Settext holder, int position) {
        // Runs a new ad request on every bind of an ad row.
        holder.adView.loadAd(new AdRequest.Builder().build());
        holder.adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorcode) {
                super.onAdFailedToLoad(errorcode);
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Visibility is raised only on a successful load; a failed load goes no further
                // than the superclass call.
                holder.ad.setVisibility(View.VISIBLE);
                holder.adView.setVisibility(View.VISIBLE);
            }
        });
    }
    private void setImg(Setimage myViewHolder,int position) {
        // Valid because RecyclerView binds only positions below getItemCount, which is
        // list.size().
        final ItemBean itemBean=list.get(position);
        // Reads the albumname and albumdesp fields directly rather than through the getters the
        // click handler uses.
        myViewHolder.title.setText(itemBean.albumname);
        myViewHolder.subt.setText(itemBean.albumdesp);
        // Set on each bind, so a recycled card captures the itemBean of its current position.
        myViewHolder.cd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coun=coun+1;
                // The counter is tested after it grows, so the first request is on the fourth tap.
                if(coun%4==0)
                {
                    MainActivity.requestNewInterstitial();
                }
                // Passes the fixed "2" and "audio" and a URL joined from Urls.mainurl and
                // Urls.gesongs, along with the item's id, cover, name and description.
                PlayerShabadList playerShabadList= PlayerShabadList.getInstance(itemBean.getId(),itemBean.getAlbumcover(),itemBean.getAlbumname(),itemBean.getAlbumdesp(),"2","audio", Urls.mainurl+Urls.gesongs);
                // Passes the fragment plus the item's name, cover and description fields and id to
                // MainActivity.
                act.replaceFragment(playerShabadList,itemBean.albumname,itemBean.albumcover,itemBean.albumdesp,"","",itemBean.id);
            }
        });
        // Loads the cover last, after text and listener are set; the musicload placeholder shows
        // until fit() can size it to the ImageView.
        Picasso.with(myViewHolder.itemView.getContext()).load(itemBean.getAlbumcover()).placeholder(R.drawable.musicload).fit().into(myViewHolder.img);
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
     * Album-row holder that finds its title, icon, subtitle and card views once at creation.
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
     * Ad-row holder; setAd reveals its wrapper layout and ad view when an ad loads.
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
