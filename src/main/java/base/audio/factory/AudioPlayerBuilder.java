/*
 * Holds the looping flag, false unless set, and passes it with the given listener to a new
 * AudioPlayer on each build call.
 */
package base.audio.factory;

import base.audio.player.AudioPlayer;
import base.audio.player.AudioPlayerListener;

/**
 * Builds an {@link AudioPlayer}.
 */
public class AudioPlayerBuilder {

    private boolean looping;

    public static AudioPlayerBuilder create() {
        return new AudioPlayerBuilder();
    }

    public AudioPlayerBuilder setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }

    public AudioPlayer build(AudioPlayerListener listener) {
        return new AudioPlayer(looping, listener);
    }
}
