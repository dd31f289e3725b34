/*
 * Plays the current entry of PlayerConstants.SONGS_LIST through one ExoPlayer held in a static
 * field. The player is built on the first play command and reused afterwards. Each "action_play"
 * start replaces the player's item with the track at SONG_NUMBER and starts playing it.
 */
package com.belvonia.nir.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Plays PlayerConstants.SONGS_LIST at SONG_NUMBER when started with "action_play". The track's
 * URL is a server URL or a downloaded file's path.
 */
public class SongService extends Service {
    public static SimpleExoPlayer simpleExoPlayer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Ignores a restart with a null intent, other actions, and a play command that arrives
        // before any list was filled.
        if (intent != null && "action_play".equals(intent.getAction()) && !PlayerConstants.SONGS_LIST.isEmpty()) {
            if (simpleExoPlayer == null) {
                simpleExoPlayer = new SimpleExoPlayer.Builder(this).build();
            }
            simpleExoPlayer.setMediaItem(MediaItem.fromUri(PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).getAudioUrl()));
            simpleExoPlayer.prepare();
            simpleExoPlayer.setPlayWhenReady(true);
        }
        // START_STICKY asks the system to recreate the service after killing it; it then calls
        // this method with a null intent, which the check above skips.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
            // Cleared so that the next play command builds a fresh player instead of using the
            // released one.
            simpleExoPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
