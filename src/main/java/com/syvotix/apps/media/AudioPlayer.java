/*
 * Plays one audio URL through a MediaPlayer, keeps a SeekBar in step with it, and reports to the
 * caller's Handler through HandlerUtil: 0 when playback starts, 1 at completion, and -1 on a
 * player error or a failed prepare. From construction a Timer ticks once a second. While audio
 * plays and the bar isn't pressed, each tick posts to handleProgress, which moves the bar on the
 * Handler's thread. play, callIsDown, and replay when nothing is playing all go through playNet,
 * which resets, loads and prepares the player before starting it. release ends the timer and frees
 * the player, and must be the last call.
 */
package com.syvotix.apps.media;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.SeekBar;

import com.syvotix.apps.utils.HandlerUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * {@link MediaPlayer}音频播放控制
 *
 */
public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
 MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    /**
     * 视频播放控件
     */
    public MediaPlayer mediaPlayer;
    /**
     * 进度时间刷新
     */
    private Timer mTimer = new Timer();
    /**
     * 播放来自
     */
    private String videoUrl;
    /**
     * 控件
     */
    private SeekBar skbProgress;
    /**
     * 播放带点暂停标识
     */
    private int playPosition;
    /**
     * 判断暂停标识
     */
    private boolean pause;

    Handler mhandler;

    /**
     * Timer Task监听
     */
    TimerTask mTimerTask = new TimerTask() {

        @Override
        public void run() {
            // Runs on the Timer thread, which release cancels; a tick already running must tolerate
            // a released player.
            if (mediaPlayer == null) {
                return;
            }
            /* 当正在播放video时 */
            if (mediaPlayer.isPlaying() && skbProgress.isPressed() == false) {
                handleProgress.sendEmptyMessage(0); // 发送message
            }
        }
    };

    /**
     * A Handler built without a Looper serves the thread that constructs AudioPlayer, so the
     * player must be built on a thread with a Looper, such as the UI thread that owns skbProgress.
     */
    Handler handleProgress = new Handler() {
        public void handleMessage(Message msg) {
            // A tick queued before release finds no player.
            if (mediaPlayer == null) return;
            /* 得到目前播放位置 */
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();

            // With max 100, position 30000 ms and duration 120000 ms, the bar goes to 25;
            // multiplying first keeps integer division from giving 0.
            if (duration > 0) {
                /* 更新进度条 */
                skbProgress.setProgress(skbProgress.getMax() * position / duration);
            }

        }
    };

    public AudioPlayer(String videoUrl, SeekBar skbProgress, Handler mhandler) {
        this.skbProgress = skbProgress;
        this.videoUrl = videoUrl;
        this.mhandler = mhandler;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        } catch (Exception e) {
            // A failure here is only logged, and the timer still starts.
            Log.e("mediaPlayer", "error", e);
        }
        // Ticks begin at once, before any source is loaded; isPlaying stays false until playback
        // starts.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * 来电停止播放
     */
    public void callIsComing() {
        if (mediaPlayer.isPlaying()) {
            // stop leaves the player unable to start again without preparing, so callIsDown
            // resumes from this saved position through playNet.
            playPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.stop();
        }
    }

    /**
     * 通话结束后重新播放
     */
    public void callIsDown() {
        // A saved position of 0 means there is nothing to resume; clearing it afterwards makes a
        // second call do nothing.
        if (playPosition > 0) {
            playNet(playPosition);
            playPosition = 0;
        }
    }

    /**
     * 从头播放
     */
    public void play() {
        playNet(0);
    }

    public void player() {
        // Starts without preparing, so the player must already be prepared or paused.
        mediaPlayer.start();
    }

    /**
     * 重播
     */
    public void replay() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(0);// 从开始位置开始播放
        } else {
            playNet(0);
        }
    }

    /**
     * 暂停
     */
    public boolean pause() {
        // Toggles playback: pausing returns true and resuming returns false. With nothing playing
        // and no earlier pause, it changes nothing and returns false.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pause = true;
        } else {
            if (pause) {
                mediaPlayer.start();
                pause = false;
            }
        }
        return pause;
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop(); // 停止
            }
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        // Once cancelled, a Timer accepts no new tasks, so this AudioPlayer cannot drive the bar
        // again after release.
        mTimer.cancel();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop(); // 停止
            }
            mediaPlayer.release(); // 释放
            mediaPlayer = null;
        }
    }

    /**
     * Registered in the constructor; every playNet call swaps in a MyPreparedListener before
     * preparing.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        Log.e("dzh", "onPrepared");
        HandlerUtil.sendMessage(mhandler, 0);
    }

    public void onCompletion(MediaPlayer mp) {
        Log.e("dzh", "onCompletion");
        HandlerUtil.sendMessage(mhandler, 1);
    }

    public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
        // bufferingProgress is the percent of the stream buffered; currentProgress below is only
        // logged.
        skbProgress.setSecondaryProgress(bufferingProgress);
        // A stream of unknown length reports a duration of 0 or less.
        int duration = mediaPlayer.getDuration();
        int currentProgress = duration > 0 ? skbProgress.getMax() * mediaPlayer.getCurrentPosition() / duration : 0;
        Log.e("dzh", currentProgress + "% play" + bufferingProgress + "% buffer");
    }

    /**
     * 播放网络上的mp3,注意，必须是真实的网络路径
     */
    private void playNet(final int playPosition) {
        try {
            if (mediaPlayer != null) {
                // reset returns the player to the idle state from stopped, completed or error,
                // which setDataSource requires.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(videoUrl);
                mediaPlayer.setOnPreparedListener(new MyPreparedListener(playPosition));
                // Synchronous: blocks the calling thread until the source is ready, then
                // MyPreparedListener starts playback at playPosition.
                mediaPlayer.prepare();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The caller hears of it as of a player error.
            HandlerUtil.sendMessage(mhandler, -1);
        }
    }

    private final class MyPreparedListener implements MediaPlayer.OnPreparedListener {
        private int playPosition;

        /**
         * 初始化时获取初始播放位置
         *
         * @param playPosition 初始播放位置
         */
        public MyPreparedListener(int playPosition) {
            this.playPosition = playPosition;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            mediaPlayer.start();
            HandlerUtil.sendMessage(mhandler, 0);
            // The seek follows start and the start message, so a resume is positioned only after
            // playback has begun.
            if (playPosition > 0) {
                mediaPlayer.seekTo(playPosition);
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        // Returning false makes MediaPlayer go on to call onCompletion, so the caller receives -1
        // and then 1.
        HandlerUtil.sendMessage(mhandler, -1);
        return false;
    }
}
