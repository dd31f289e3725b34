/*
 * Shows an empty two-column grid: onCreateView inflates the shared list layout, attaches an
 * OtherAdop over a new empty list and looks up the progress bar. Nothing in this class adds items
 * or sends a request. Unlike Album and Artist, the view is not cached, so each onCreateView call
 * builds a fresh view, list and adapter.
 */
package com.belvonia.nir.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.StringRequest;
import com.belvonia.nir.R;
import com.belvonia.nir.activity.MainActivity;
import com.belvonia.nir.adapter.OtherAdop;
import com.belvonia.nir.classes.ProgressBarCircular;
import com.belvonia.nir.model.ItemBean;

import java.util.ArrayList;

public class ChaupaiSahib extends Fragment {
    RecyclerView itemcontainer;
    OtherAdop adoptor;
    ArrayList<ItemBean> itemlist;
    GridLayoutManager gd;
    ProgressBarCircular pb;
    boolean flag=true;
    StringRequest stringRequest;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.otherlayout, container, false);
        itemcontainer = (RecyclerView)v.findViewById(R.id.content);
        // No span lookup is set, so every cell takes one of the two columns.
        gd = new GridLayoutManager(getActivity(),2);
        itemcontainer.setLayoutManager(gd);
        itemlist=new ArrayList<>();
        adoptor=new OtherAdop((MainActivity) getActivity(),itemlist);
        itemcontainer.setAdapter(adoptor);
        pb = (ProgressBarCircular)v.findViewById(R.id.progress);
        return v;
    }
}
