/*
 * Keeps the favourite tracks as one JSON array string under a single key, in a private preferences
 * file of their own. Each change reads the whole list with getFavorites, edits it in memory and
 * writes all of it back through saveFavorites. Only name, url and id survive that round trip.
 */
package com.belvonia.nir.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvonia.nir.model.AudioBean;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Favourite tracks, kept as a JSON list in their own preferences so they outlive the app.
 */
public class SharedPreference {
    public static final String PREFS_NAME = "NIRMOLAK_FAVOURITES";
    public static final String FAVORITES = "Audio_Favorite";

    private void saveFavorites(Context context, ArrayList<AudioBean> favorites) {
        JSONArray array = new JSONArray();
        try {
            for (AudioBean bean : favorites) {
                array.put(new JSONObject().put("name", bean.getAudioName()).put("url", bean.getAudioUrl()).put("id", bean.getAudioId()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // a getFavorites right after this already sees the new list.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(FAVORITES, array.toString()).apply();
    }

    public void addFavorite(Context context, AudioBean bean) {
        ArrayList<AudioBean> favorites = getFavorites(context);
        // No duplicate check: adding the same track twice stores it twice.
        if (favorites == null)
            favorites = new ArrayList<>();
        favorites.add(bean);
        saveFavorites(context, favorites);
    }

    public void removeFavorite(Context context, AudioBean bean) {
        ArrayList<AudioBean> favorites = getFavorites(context);
        if (favorites != null) {
            // Walks backwards so that removing an entry does not shift the entries still to be
            // checked. Every entry matching both id and url is removed, so a duplicate goes too.
            for (int i = favorites.size() - 1; i >= 0; i--) {
                AudioBean saved = favorites.get(i);
                // Objects.equals lets a null id or url match another null.
                if (Objects.equals(saved.getAudioId(), bean.getAudioId()) && Objects.equals(saved.getAudioUrl(), bean.getAudioUrl())) {
                    favorites.remove(i);
                }
            }
            saveFavorites(context, favorites);
        }
    }

    /**
     * The saved list, or null when nothing was ever saved.
     */
    public ArrayList<AudioBean> getFavorites(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A key that was never written gives null, while a list emptied by removeFavorite is saved
        // as "[]" and gives an empty list.
        if (!settings.contains(FAVORITES))
            return null;
        ArrayList<AudioBean> favorites = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(settings.getString(FAVORITES, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                AudioBean bean = new AudioBean();
                // optString turns a missing field into an empty string instead of throwing.
                bean.setAudioName(object.optString("name"));
                bean.setAudioUrl(object.optString("url"));
                bean.setAudioId(object.optString("id"));
                favorites.add(bean);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return favorites;
    }
}
