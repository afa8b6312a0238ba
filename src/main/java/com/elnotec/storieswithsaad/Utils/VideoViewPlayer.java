/*
 * A VideoView that registers itself as its own prepared, completion and error listener. On prepare
 * it keeps the MediaPlayer, mutes it and turns looping on. loop, mute and unmute all act on that
 * stored player, so calling them before onPrepared throws NullPointerException.
 */
package com.elnotec.storieswithsaad.Utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

public class VideoViewPlayer
        extends VideoView
        implements
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    private MediaPlayer mediaPlayer;

    public VideoViewPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(this);
        setOnCompletionListener(this);
        setOnErrorListener(this);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        mute();
        loop(true);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false leaves the error to VideoView's own handling.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }

    public void loop(boolean b) {
        mediaPlayer.setLooping(b);
    }

    public void mute() {
        setVolume(0);
    }

    public void unmute() {
        setVolume(100);
    }

    // Logarithmic volume scale; full volume avoids log(0)
    private void setVolume(int volumeValue) {
        // Worked values: 0 gives 1 − log(100)/log(100) = 0 (silent), 50 gives 1 − log(50)/log(100)
        // ≈ 0.15, and 100 skips the log and gives 1.
        final float volume = (float) (1 - ((100 - volumeValue > 0 ? Math.log(100 - volumeValue) : 0.0) / Math.log(100)));
        mediaPlayer.setVolume(volume, volume);
    }
}
