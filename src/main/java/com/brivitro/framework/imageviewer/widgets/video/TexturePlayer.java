/*
 * Plays one local video file on a TextureView and reports play, pause, reset, completion and
 * progress to a single PlaybackListener. The MediaPlayer is built when the surface texture becomes
 * available, or when play() runs while nothing is prepared, and it is prepared synchronously on
 * the calling thread. While playing, a Timer fires ProgressTask every 300 ms, which broadcasts the
 * position tagged with this view's playerId; ProgressReceiver, registered on the context for the
 * same action, drops other players' broadcasts and formats the times for the listener. Detaching
 * from the window unregisters the receiver, cancels the timer, releases the player and clears the
 * path, so setVideoPath must be called again before the next play.
 */
package com.brivitro.framework.imageviewer.widgets.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.brivitro.framework.imageviewer.ImageViewerManager;

import java.util.Timer;
import java.util.TimerTask;

public class TexturePlayer extends TextureView implements TextureView.SurfaceTextureListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnCompletionListener {

    private Surface surface;
    private String videoPath;
    private MediaPlayer mediaPlayer;
    public Context context;
    private boolean prepared;
    private PlaybackListener videoListener;
    private ProgressReceiver progressReceiver;
    /**
     * Counter shared by all instances; each new view takes the next value, so ids start at 1 and
     * differ per instance within a process.
     */
    private static int nextPlayerId;
    /**
     * Sent with every progress broadcast so a receiver can ignore positions from other players,
     * because all instances use the same "play" action.
     */
    private final int playerId = ++nextPlayerId;

    public TexturePlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TexturePlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        init();
    }

    private void init() {

        setSurfaceTextureListener(this);

        progressReceiver = new ProgressReceiver();
        // Registered in the constructor; onAttachedToWindow only registers again once
        // onDetachedFromWindow has cleared this field.
        context.registerReceiver(progressReceiver, new IntentFilter("play"));
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, int width, int height) {

        // Wraps the texture so MediaPlayer can draw into it; prepareMediaPlayer hands this Surface
        // to the player.
        this.surface = new Surface(surface);

        prepareMediaPlayer();
    }

    private void prepareMediaPlayer() {

        // Without a path nothing is built; setVideoPath followed by play() starts it later.
        if (TextUtils.isEmpty(videoPath)) return;

        try {

            // Any previous player is released first, so the view holds at most one MediaPlayer.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setSurface(surface);
            mediaPlayer.setDataSource(videoPath);
            // prepare() blocks until the file is ready; if this or any later step throws, the
            // catch below only logs and prepared stays false, so the next play() tries to build
            // the player again.
            mediaPlayer.prepare();
            // Looping follows ImageViewerManager's transition flag at the moment of preparation
            // and is not updated afterwards.
            mediaPlayer.setLooping(ImageViewerManager.getInstance().isTransitionInProgress());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // On completion the listener gets onCompletion2, then onPause and onReset, which
            // zeroes the caller's progress display.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (videoListener != null) {
                        videoListener.onCompletion2();
                        videoListener.onPause();
                        videoListener.onReset();
                    }
                }
            });
            mediaPlayer.setOnVideoSizeChangedListener(this);

            // Playback starts right after preparing, so the first play() both prepares and starts;
            // prepared is set only if starting did not throw.
            startPlayback();

            prepared = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself; the MediaPlayer and
     * the Surface wrapper are left as they are.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registers again only after a detach removed the receiver, since the constructor already
        // registered one for the first attach.
        if (progressReceiver == null) {
            progressReceiver = new ProgressReceiver();
            context.registerReceiver(progressReceiver, new IntentFilter("play"));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Balances the registration made in init or onAttachedToWindow; the field is nulled so a
        // re-attach registers anew.
        if (progressReceiver != null) {
            context.unregisterReceiver(progressReceiver);
            progressReceiver = null;
        }

        if (progressTimer != null) {
            progressTimer.cancel();
        }

        if (progressTask != null) {
            progressTask.cancel();
        }

        // release() also clears prepared; clearing videoPath afterwards makes VideoPlayer treat
        // the view as empty and download again on the next tap.
        release();

        prepared = false;
        videoPath = null;

        if (videoListener != null) {
            videoListener.onPause();
            videoListener.onReset();
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoListener(PlaybackListener videoListener) {
        this.videoListener = videoListener;
    }

    private void startPlayback() {

        // Does nothing until prepareMediaPlayer has created a player.
        if (mediaPlayer != null) {

            // The earlier timer is cancelled so repeated play() calls never leave two timers
            // broadcasting.
            if (progressTimer != null) {
                progressTimer.cancel();
            }
            progressTimer = new Timer();
            // Fixed-delay schedule: the first tick runs at once, then about every 300 ms on the
            // Timer's own thread.
            progressTimer.schedule(progressTask = new ProgressTask(), 0, 300);

            mediaPlayer.start();

            if (videoListener != null) {
                videoListener.onPlay();
            }
        }
    }

    public void play() {

        // The first call, or any call after release(), builds and starts a new player; later calls
        // resume the existing one.
        if (!prepared) {
            prepareMediaPlayer();
        } else {
            startPlayback();
        }
    }

    public void pause() {

        if (mediaPlayer != null) {

            mediaPlayer.pause();

            if (videoListener != null) {
                videoListener.onPause();
            }
        }
    }

    public void release() {

        // stop() comes before release(); the progress timer keeps running, and ProgressTask sends
        // nothing while mediaPlayer is null.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {

        if (mediaPlayer != null) {

            // From API 26, SEEK_CLOSEST lands on the frame nearest msec; the one-argument seekTo
            // may land on a nearby sync frame instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.seekTo(msec, MediaPlayer.SEEK_CLOSEST);
            } else {
                mediaPlayer.seekTo(msec);
            }
        }
    }

    // Fits the video into the view while keeping its aspect ratio, centred.
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

        int mVideoWidth = mp.getVideoWidth();
        int mVideoHeight = mp.getVideoHeight();

        // Ratios of view size to video size per axis; the smaller one is the largest uniform scale
        // at which the whole video still fits.
        float sx = (float) getWidth() / (float) mVideoWidth;
        float sy = (float) getHeight() / (float) mVideoHeight;

        Matrix matrix = new Matrix();
        // TextureView stretches the video over the whole view; preScale undoes that stretch to the
        // video's own pixel size and preTranslate then centres it, because pre-operations act on
        // points in reverse order of the calls.
        matrix.preTranslate((getWidth() - mVideoWidth) / 2, (getHeight() - mVideoHeight) / 2);
        matrix.preScale(mVideoWidth / (float) getWidth(), mVideoHeight / (float) getHeight());
        // Scales about the view centre by min(sx, sy). Example: a 1080x1920 view with a 1920x1080
        // video gives sx 0.5625 and sy about 1.78, so the video shrinks to 1080x607 with bars
        // above and below.
        if (sx >= sy) {
            matrix.postScale(sy, sy, getWidth() / 2, getHeight() / 2);
        } else {
            matrix.postScale(sx, sx, getWidth() / 2, getHeight() / 2);
        }
        setTransform(matrix);
        postInvalidate();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        if (this.videoListener != null) {
            this.videoListener.onCompletion2();
            this.videoListener.onPause();
        }
    }

    /**
     * onProgress gets position and duration in milliseconds plus both as mm:ss text; on a finished
     * video onCompletion2 is sent before onPause and onReset.
     */
    public interface PlaybackListener {

        void onPlay();

        void onPause();

        void onProgress(int progress, int maxProgress, String time, String maxTime);

        void onReset();

        void onCompletion2();
    }

    protected Timer progressTimer;

    protected ProgressTask progressTask;

    // Broadcasts the current playback position every tick while playing.
    public class ProgressTask extends TimerTask {

        @Override
        public void run() {

            try {

                // Ticks while paused or after release send nothing, so the listener keeps showing
                // the last position.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {

                    int position = mediaPlayer.getCurrentPosition();
                    int _max = mediaPlayer.getDuration();

                    Intent intent = new Intent("play");
                    intent.putExtra("position", position);
                    intent.putExtra("max", _max);
                    intent.putExtra("player", playerId);

                    // The broadcast carries the update from the Timer thread to the receiver,
                    // whose onReceive runs on the main thread of the registering context.
                    context.sendBroadcast(intent);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Turns the broadcast position into "mm:ss" texts for the listener.
    public class ProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing player extra reads as 0, which no instance id takes.
            if (intent.getIntExtra("player", 0) != playerId) return;

            int position = intent.getIntExtra("position", 0);
            int max = intent.getIntExtra("max", 0);

            // Example: position 75000 ms is 75 s, so pm is 1 and ps is 15, giving "01:15"; minutes
            // above 99 print all their digits.
            int pm = position / 1000 / 60;
            int ps = (position / 1000) % 60;

            int _pm = max / 1000 / 60;
            int _ps = (max / 1000) % 60;

            String time = "" + pm / 10 + pm % 10 + ":" + ps / 10 + ps % 10;
            String _time = "" + _pm / 10 + _pm % 10 + ":" + _ps / 10 + _ps % 10;

            if (videoListener != null) {
                videoListener.onProgress(position, max, time, _time);
            }
        }
    }
}
