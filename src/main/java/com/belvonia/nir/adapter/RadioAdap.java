/*
 * Shows radio entries as cards with a title and a description, and opens a player list for the
 * tapped entry. onBindViewHolder fills a holder from the ItemBean at its position and sets a click
 * listener on the card. That listener counts the click, then builds a PlayerShabadList against the
 * radio URL and hands it to MainActivity.replaceFragment. The click count lives in the adapter, so
 * all rows share it.
 */
package com.belvonia.nir.adapter;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvonia.nir.R;
import com.belvonia.nir.activity.MainActivity;
import com.belvonia.nir.classes.Urls;
import com.belvonia.nir.fragments.PlayerShabadList;
import com.belvonia.nir.model.ItemBean;

import java.util.ArrayList;

public class RadioAdap extends RecyclerView.Adapter<RadioAdap.MyViewHolder> {
    ArrayList<ItemBean> list;
    MainActivity act;
    Intent intent;
    /**
     * Counts card clicks across every row of this adapter, so a newly built adapter starts again
     * at zero.
     */
    int coun = 0;

    public class MyViewHolder extends RecyclerView.ViewHolder   {
        TextView title,subt;
        CardView cd;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            subt = (TextView) view.findViewById(R.id.subtitle);
            cd = (CardView)view.findViewById(R.id.card_view);
        }

    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up once the
     * adapter is notified.
     */
    public RadioAdap(MainActivity mainActivity, ArrayList<ItemBean> mainlist) {
        act = mainActivity;
        list = mainlist;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rdadap, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ItemBean itemBean = list.get(position);
        holder.title.setText(itemBean.getAlbumname());
        holder.subt.setText(itemBean.getAlbumdesp());
        // A new listener replaces the old one each time a recycled holder is bound, so a click
        // always opens the entry now shown.
        holder.cd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // show an interstitial on every fourth click
                    coun++;
                    if(coun%4==0)
                        MainActivity.requestNewInterstitial();
                PlayerShabadList playerShabadList = PlayerShabadList.getInstance(itemBean.getId(),"nai",itemBean.getAlbumname(),itemBean.getAlbumdesp(),"1", "audio", Urls.mainurl+Urls.radio);
                act.replaceFragment(playerShabadList,itemBean.getAlbumname(),itemBean.getAlbumcover(),itemBean.getAlbumdesp(),"","",itemBean.id);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the list's size at the moment of asking, so an empty list shows no cards.
        return list.size();
    }
}
