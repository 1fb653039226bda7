/*
 * A FrameLayout stacks a VideoView under a bottom-aligned subtitle TextView. setUp hands the URL
 * to the VideoView, whose prepare, completion and error events are forwarded to the CallBack with
 * that URL; onPrepared also keeps the MediaPlayer so the speed can be set. Parsed subtitles come
 * back through the main-thread Handler, which also runs a 200ms ticker while the view is attached.
 * pause and resume keep their own position.
 */
package com.syvotix.apps.view.BCustomView;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.syvotix.apps.utils.Constants;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Video player with a playback speed and SRT subtitles shown under the picture. The subtitle file
 * is downloaded (through the test-IP table) and parsed off the main thread; the line on screen
 * follows the play position.
 * Seeking through the controller can be switched off (enableSeek).
 */
public class SpeedSrtVideoView extends FrameLayout {
    /**
     * Matches a time line such as "00:01:02,500 --> 00:01:05.000", with a comma or dot before the
     * milliseconds; groups 1-4 are the start and 5-8 the end.
     */
    private static final Pattern TIME_LINE = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");
    /**
     * A new subtitle line can lag its start time by up to this interval.
     */
    private static final long SRT_TICK_MS = 200;

    private final SeekableVideoView mVideoView;
    private final TextView mSrtText;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Refilled only through mHandler on the main thread, where the ticker also reads it.
     */
    private final ArrayList<SrtBean> mSrtList = new ArrayList<>();
    /**
     * Captured in onPrepared; null before that and after setUp or release, which makes applySpeed
     * do nothing.
     */
    private MediaPlayer mPlayer;
    private CallBack mCallBack;
    private String mUrl;
    private String mSrtUrl;
    private float mSpeed = 1f;
    /**
     * Position saved by pause(); -1 means none.
     */
    private int mResumePosition = -1;

    private final Runnable mSrtTicker = new Runnable() {
        @Override
        public void run() {
            showSrtAt(mVideoView.getCurrentPosition());
            // Reschedules itself, so one post keeps it running until its callbacks are removed.
            mHandler.postDelayed(this, SRT_TICK_MS);
        }
    };

    public SpeedSrtVideoView(Context context) {
        this(context, null);
    }

    public SpeedSrtVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mVideoView = new SeekableVideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mSrtText = new TextView(context);
        mSrtText.setTextColor(Color.WHITE);
        mSrtText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mSrtText.setGravity(Gravity.CENTER);
        mSrtText.setShadowLayer(2, 1, 1, Color.BLACK);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mSrtText.setPadding(padding, 0, padding, padding);
        addView(mSrtText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        MediaController controller = new MediaController(context);
        // The controller attaches to this whole frame, not just the video surface.
        controller.setAnchorView(this);
        mVideoView.setMediaController(controller);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPlayer = mp;
                // Applying the speed here lets a speed set before the video was ready take effect.
                applySpeed();
                if (mCallBack != null) {
                    mCallBack.onPrepared(mUrl);
                }
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mCallBack != null) {
                    mCallBack.onAutoComplete(mUrl);
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mCallBack != null) {
                    mCallBack.onPlayError(mUrl, what, extra);
                }
                // Returning true tells VideoView the error is handled, so it shows no error dialog
                // of its own.
                return true;
            }
        });
    }

    /**
     * Sets the video to play. The video is streamed as it plays; {@code cache} and {@code title}
     * are accepted for the player API but not used by this view.
     */
    public void setUp(String url, boolean cache, String title) {
        mUrl = url;
        // Clears the old player and saved position so nothing from the previous video carries over
        // to the new one.
        mPlayer = null;
        mResumePosition = -1;
        mVideoView.setVideoURI(Uri.parse(url));
    }

    /**
     * Loads the subtitles from an SRT file: an absolute URL, or a path on the video host. An empty
     * value removes them.
     */
    public void showSrtFromUr(String srtUrl) {
        mSrtList.clear();
        mSrtText.setText("");
        if (TextUtils.isEmpty(srtUrl)) {
            mSrtUrl = null;
            return;
        }
        // Relative paths are appended to Constants.SYVOTIX_IP.
        final String url = srtUrl.startsWith("http") ? srtUrl : Constants.SYVOTIX_IP + srtUrl;
        mSrtUrl = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<SrtBean> parsed = download(url);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If another file was requested, or the subtitles were cleared, before
                        // this download finished, mSrtUrl no longer matches and the stale list is
                        // dropped.
                        if (url.equals(mSrtUrl)) {
                            mSrtList.clear();
                            mSrtList.addAll(parsed);
                        }
                    }
                });
            }
        }).start();
    }

    /** The parsed subtitle lines, in file order (empty until the file has loaded). */
    public ArrayList<SrtBean> getSrtList() {
        // A copy, so callers cannot change the list the ticker reads.
        return new ArrayList<>(mSrtList);
    }

    /** Playback speed factor; 1 is normal speed. Needs Android 6.0 or later to take effect. */
    public void setSpeed(int speed) {
        mSpeed = speed;
        // A playing video gets the stored speed at once; otherwise it waits for the next
        // onPrepared.
        if (mVideoView.isPlaying()) {
            applySpeed();
        }
    }

    private void applySpeed() {
        // PlaybackParams exist only from API 23 (M); on older systems the speed stays normal.
        if (mPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPlayer.setPlaybackParams(mPlayer.getPlaybackParams().setSpeed(mSpeed));
        }
    }

    /** Allows or forbids seeking with the controller. */
    public void enableSeek(boolean enable) {
        mVideoView.mSeekEnabled = enable;
    }

    public void setOnCallBackListener(CallBack callBack) {
        mCallBack = callBack;
    }

    public void start() {
        mVideoView.start();
    }

    public void pause() {
        mResumePosition = mVideoView.getCurrentPosition();
        mVideoView.pause();
    }

    /** Continues from where pause() stopped. */
    public void resume() {
        // 0 or the -1 marker means nothing to restore, so playback just starts where the VideoView
        // is.
        if (mResumePosition > 0) {
            mVideoView.seekTo(mResumePosition);
        }
        mResumePosition = -1;
        mVideoView.start();
    }

    public void release() {
        // A null token removes every pending callback and message on this Handler, both the ticker
        // and any subtitle result still queued.
        mHandler.removeCallbacksAndMessages(null);
        mVideoView.stopPlayback();
        mPlayer = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a re-attach from running two tickers at once.
        mHandler.removeCallbacks(mSrtTicker);
        mHandler.post(mSrtTicker);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mSrtTicker);
        super.onDetachedFromWindow();
    }

    private void showSrtAt(long positionMs) {
        String text = "";
        for (SrtBean bean : mSrtList) {
            // Bounds are inclusive and the first matching entry in file order wins; at 1500ms, a
            // line spanning 1000-2000 is shown.
            if (positionMs >= bean.startMs && positionMs <= bean.endMs) {
                text = bean.text;
                break;
            }
        }
        // Skips setText when the text is unchanged, so the same line is not set again on every
        // tick.
        if (!TextUtils.equals(text, mSrtText.getText())) {
            mSrtText.setText(text);
        }
    }

    /**
     * Runs on the worker thread; any exception is printed and yields an empty list, which leaves
     * no subtitles.
     */
    private static List<SrtBean> download(String url) {
        List<SrtBean> list = new ArrayList<>();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ConfigsForHttpretrofitSDK.resolveUrl(url)).openConnection();
            // Connecting and reading each give up after 10 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // The whole file is read as UTF-8 lines before any parsing.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            List<String> lines = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            reader.close();
            list.addAll(parseSrt(lines));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return list;
    }

    /** Parses SRT blocks: an optional index line, a time line, then text lines up to a blank line. */
    static List<SrtBean> parseSrt(List<String> lines) {
        List<SrtBean> list = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            Matcher m = TIME_LINE.matcher(lines.get(i));
            if (!m.find()) {
                continue;
            }
            // Falls back to the entry's position in the list when the line above is missing or not
            // a number.
            int index = list.size() + 1;
            if (i > 0) {
                try {
                    // Strips U+FEFF, the byte order mark a UTF-8 file may start with, so the first
                    // index still parses.
                    index = Integer.parseInt(lines.get(i - 1).replace("\uFEFF", "").trim());
                } catch (NumberFormatException ignored) {
                }
            }
            long start = toMs(m.group(1), m.group(2), m.group(3), m.group(4));
            long end = toMs(m.group(5), m.group(6), m.group(7), m.group(8));
            StringBuilder text = new StringBuilder();
            // Text runs to the next blank line or the end of the file, joined with '\n'; advancing
            // i here keeps these lines from being tested as time lines again.
            while (i + 1 < lines.size() && !lines.get(i + 1).trim().isEmpty()) {
                i++;
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(lines.get(i).trim());
            }
            list.add(new SrtBean(index, start, end, text.toString()));
        }
        return list;
    }

    private static long toMs(String h, String m, String s, String ms) {
        // For example, 01:02:03,450 gives ((1*60+2)*60+3)*1000+450 = 3723450 ms.
        return ((Long.parseLong(h) * 60 + Long.parseLong(m)) * 60 + Long.parseLong(s)) * 1000 + Long.parseLong(ms);
    }

    /** One subtitle line with its display window in milliseconds. */
    public static class SrtBean implements Serializable {
        public final int index;
        public final long startMs;
        public final long endMs;
        public final String text;

        public SrtBean(int index, long startMs, long endMs, String text) {
            this.index = index;
            this.startMs = startMs;
            this.endMs = endMs;
            this.text = text;
        }
    }

    /** Player events. onPlayError must be handled; the others are optional. */
    public abstract static class CallBack {
        /**
         * Receives the URL, then the MediaPlayer what and extra codes.
         */
        public abstract void onPlayError(String tag, Object... objects);

        public void onPrepared(String tag, Object... objects) {
        }

        public void onAutoComplete(String url, Object... objects) {
        }
    }

    /**
     * The MediaController asks the player whether it can seek before offering its seek controls;
     * answering false while mSeekEnabled is off takes those away, while seekTo itself, used by
     * resume(), still works.
     */
    private static class SeekableVideoView extends VideoView {
        boolean mSeekEnabled = true;

        SeekableVideoView(Context context) {
            super(context);
        }

        @Override
        public boolean canSeekBackward() {
            return mSeekEnabled && super.canSeekBackward();
        }

        @Override
        public boolean canSeekForward() {
            return mSeekEnabled && super.canSeekForward();
        }
    }
}
