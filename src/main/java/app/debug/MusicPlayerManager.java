/*
 * Process-wide singleton that holds one looping AudioPlayer at a time for debug background music.
 * Each play request stops and discards the current player before building a fresh one. The
 * player's completion, error and stop callbacks also clear the field, so it returns to null when
 * playback ends.
 */
package app.debug;

import base.audio.factory.AudioPlayerBuilder;
import base.audio.player.AudioPlayer;
import base.audio.player.AudioPlayerListener;

public class MusicPlayerManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile MusicPlayerManager instance;

    private MusicPlayerManager() {
    }

    public static MusicPlayerManager getInstance() {
        if (instance == null) {
            synchronized (MusicPlayerManager.class) {
                if (instance == null) {
                    instance = new MusicPlayerManager();
                }
            }
        }
        return instance;
    }

    AudioPlayer player;

    private AudioPlayer createPlayer() {
        return AudioPlayerBuilder.create().setLooping(true).build(new AudioPlayerListener() {
            @Override
            public void onComplete() {
                super.onComplete();
                stopPlayer();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                stopPlayer();
            }

            @Override
            public void onStop() {
                super.onStop();
                stopPlayer();
            }
        });
    }

    private void stopPlayer() {
        if (player != null) {
            player.stop();
        }
        player = null;
    }

    public void playMusic(String path) {
        // Restarts only when nothing is playing or the path differs; a same-path call during
        // playback does nothing.
        if (player != null && player.isPlaying() && player.getPath().equals(path)) {
            //already playing
            return;
        }
        stopPlayer();
        player = createPlayer();
        player.play(path);
    }

    public void playDefaultMusic() {
        // Unlike playMusic, any playing track counts as already playing, whatever its path, so the
        // default asset never replaces a custom track.
        if (player != null && player.isPlaying()) {
            //already playing
            return;
        }
        stopPlayer();
        player = createPlayer();
        player.playAsset("music_suwei.mp3");
    }

    public void stopMusic() {
        stopPlayer();
    }
}
