/*
 * Lists the files in the app's cache folder on external storage as tracks, each played from its
 * absolute path.
 */
package com.belvonia.nir.classes;

import android.content.Context;
import android.os.Environment;

import com.belvonia.nir.model.AudioBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The tracks Download saved: one AudioBean per file in its folder, named after the file and
 * played from its path.
 */
public class Sdcard {
    private final File folder;

    public Sdcard(Context context) {
        folder = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + context.getPackageName() + "/cache/nir");
    }

    public ArrayList<AudioBean> getPlayList() {
        ArrayList<AudioBean> list = new ArrayList<>();
        File[] files = folder.listFiles();
        // listFiles gives null when the folder does not exist or cannot be read, and that yields
        // an empty list.
        if (files == null)
            return list;
        // Sorting by path puts the files in name order.
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            AudioBean bean = new AudioBean();
            // Drops the extension, so "Japji.mp3" becomes "Japji". A name whose only dot is its
            // first character, like ".nomedia", is kept whole.
            bean.setAudioName(name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
            bean.setAudioUrl(file.getAbsolutePath());
            bean.setAudioId(name);
            list.add(bean);
        }
        return list;
    }
}
