package com.syvotix.apps.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one audio URL with {@link MediaPlayer} and reports to a {@link Progress}. Playing the
 * same URL again after {@link #pause()} resumes it; another URL is loaded from the start.
 */
public class AudioController implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public interface Progress {
        /** Called once the audio is loaded, with its length in milliseconds. */
        void publishDuration(int duration);

        /** Called when the audio cannot be loaded or played. */
        void publishPlayWrong();

        /** Called when the audio played to its end. */
        void publishPlayCompletion();
    }

    private final Progress mProgress;
    private MediaPlayer mPlayer;
    private String mUrl;
    private boolean mPrepared;
    /** False after pause(), so an audio that finishes loading later does not start. */
    private boolean mWantPlay;

    public AudioController(Progress progress) {
        mProgress = progress;
    }

    public void play(String url) {
        mWantPlay = true;
        if (mPlayer != null && url.equals(mUrl)) {
            if (mPrepared) {
                mPlayer.start();
            }
            return;
        }
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnErrorListener(this);
        } else {
            mPlayer.reset();
        }
        mUrl = url;
        mPrepared = false;
        try {
            mPlayer.setDataSource(url);
            mPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            mUrl = null;
            mProgress.publishPlayWrong();
        }
    }

    public void pause() {
        mWantPlay = false;
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        mProgress.publishDuration(mp.getDuration());
        if (mWantPlay) {
            mp.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mProgress.publishPlayCompletion();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The player is in the error state; the next play() loads the URL again.
        mPrepared = false;
        mUrl = null;
        mProgress.publishPlayWrong();
        return true;
    }
}
