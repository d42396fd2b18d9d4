/*
 * Plays a video full screen and closes the screen when playback completes or the back button is
 * tapped. onCreate parses the intent's VIDEO_PATH extra as a URI and plays it in a VideoView with
 * a MediaController attached. A self-rescheduling runnable checks the controller every 100 ms and
 * shows the back button only while the controller is visible. onDestroy suspends the video and
 * stops that polling loop.
 */
package com.brivitro.framework.photo.ui.video;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.brivitro.framework.photo.PhotoIds;
import com.brivitro.framework.photo.PhotoLayouts;

public class VideoPlayActivity extends AppCompatActivity {

    private VideoView videoView;
    private MediaController mediaController;
    private AppCompatImageView backButton;

    /**
     * The same delay is used for the first post in onCreate and for every repost, so visibility
     * lags the controller by at most about 100 ms.
     */
    private int updateIntervalMs = 100;
    /**
     * Created during field initialisation, so it runs the runnable on the thread that builds the
     * activity, the UI thread, where changing view visibility is allowed.
     */
    private Handler handler = new Handler();
    // Keeps the back button visible only while the media controller is showing
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposting before the check keeps the loop alive on every tick; only removeCallbacks
            // in onDestroy ends it.
            handler.postDelayed(updateRunnable, updateIntervalMs);
            if(mediaController.isShowing()){
                backButton.setVisibility(View.VISIBLE);
            }else{
                backButton.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(PhotoLayouts.VIDEO_PLAY_ACTIVITY);
        videoView = findViewById(PhotoIds.VIDEO_VIEW);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                //视频播放结束退出播放页
                finish();
            }
        });

        Uri videoUri = Uri.parse(getIntent().getStringExtra("VIDEO_PATH"));
        mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(videoUri);
        videoView.start();
        backButton = findViewById(PhotoIds.BACK_BUTTON);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Posted only after mediaController and backButton are assigned, because run() uses both.
        handler.postDelayed(updateRunnable, updateIntervalMs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.suspend();
        // Without this the runnable would keep reposting itself and touching views after the
        // activity is destroyed.
        handler.removeCallbacks(updateRunnable);
    }
}
