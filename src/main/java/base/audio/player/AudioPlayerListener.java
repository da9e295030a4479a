package base.audio.player;

/**
 * Playback events of an {@link AudioPlayer}; override the ones you need.
 */
public class AudioPlayerListener {

    public void onComplete() {
    }

    /**
     * code is MediaPlayer's what value, or -1 when the player could not be set up.
     */
    public void onError(int code, String msg) {
    }

    public void onStop() {
    }
}
