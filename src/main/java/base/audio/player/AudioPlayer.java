/*
 * Each play call makes a fresh MediaPlayer, records it as current, loads the source and prepares
 * it asynchronously; onPrepared then starts it. The three MediaPlayer callbacks act only while
 * their player is still the current one, so events from a stopped or replaced player are dropped.
 * A setup error releases the player and reports code -1 to the listener. stop clears the current
 * player before releasing it.
 */
package base.audio.player;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import sdk.internal.game.lib.impl.common.util.AppContext;

/**
 * Plays one sound (a file path, a URL or an asset) over {@link MediaPlayer}. A stopped player is
 * released and plays nothing more.
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    private final boolean looping;
    private final AudioPlayerListener listener;
    private MediaPlayer mediaPlayer;
    private String path;

    public AudioPlayer(boolean looping, AudioPlayerListener listener) {
        this.looping = looping;
        // A null listener is swapped for the do-nothing base class, so the callbacks never need a
        // null check.
        this.listener = listener != null ? listener : new AudioPlayerListener();
    }

    public void play(String path) {
        this.path = path;
        try {
            MediaPlayer mp = newMediaPlayer();
            mp.setDataSource(path);
            mp.prepareAsync();
        } catch (Exception e) {
            fail(e);
        }
    }

    public void playAsset(String assetName) {
        this.path = assetName;
        try {
            MediaPlayer mp = newMediaPlayer();
            AssetFileDescriptor afd = AppContext.getContext().getAssets().openFd(assetName);
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mp.prepareAsync();
        } catch (Exception e) {
            fail(e);
        }
    }

    /**
     * True from play until the player is stopped, including while it is still preparing.
     */
    public boolean isPlaying() {
        return mediaPlayer != null;
    }

    public String getPath() {
        return path;
    }

    /**
     * Stops and releases the player; onStop is told only the first time.
     */
    public void stop() {
        MediaPlayer mp = mediaPlayer;
        if (mp == null) {
            return;
        }
        // Cleared before release so that later callbacks from this player no longer match, and a
        // second stop returns early without telling onStop again.
        mediaPlayer = null;
        try {
            if (mp.isPlaying()) {
                mp.stop();
            }
        } catch (IllegalStateException ignored) {
        }
        mp.release();
        listener.onStop();
    }

    private MediaPlayer newMediaPlayer() {
        MediaPlayer mp = new MediaPlayer();
        mp.setLooping(looping);
        mp.setOnPreparedListener(this);
        mp.setOnCompletionListener(this);
        mp.setOnErrorListener(this);
        // Recorded before the caller sets the data source, so a failing load can still be released
        // by fail.
        mediaPlayer = mp;
        return mp;
    }

    private void fail(Exception e) {
        MediaPlayer mp = mediaPlayer;
        mediaPlayer = null;
        if (mp != null) {
            mp.release();
        }
        // String.valueOf turns a null exception message into the text "null".
        listener.onError(-1, String.valueOf(e.getMessage()));
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp == mediaPlayer) {
            mp.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp == mediaPlayer) {
            listener.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == mediaPlayer) {
            listener.onError(what, "MediaPlayer error " + what + ", extra " + extra);
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }
}
