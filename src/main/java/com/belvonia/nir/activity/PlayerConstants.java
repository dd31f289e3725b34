package com.belvonia.nir.activity;

import android.graphics.Bitmap;

import com.belvonia.nir.model.AudioBean;

import java.util.ArrayList;

/**
 * What the player plays: PlayerShabadList fills these before it starts SongService with
 * "action_play". An empty list means nothing has been played yet.
 */
public class PlayerConstants {
    public static ArrayList<AudioBean> SONGS_LIST = new ArrayList<>();
    public static int SONG_NUMBER = 0;
    public static boolean SONG_PAUSED = true;
    public static boolean SONG_CHANGED = false;
    public static String aldesc = "";
    public static Bitmap bp;
}
