/*
 * Wraps a TexturePlayer with a cover image, a download progress ring, a close button and a control
 * bar of seek bar, time labels and play and state icons. The play button and the state icon share
 * one click handler: with no URL it shows a one-button dialog; when the TexturePlayer has no path
 * or was released, it downloads the file through VideoLoader and plays the returned local path;
 * otherwise it toggles pause and play. The TexturePlayer's listener callbacks decide which of
 * cover, play button and progress ring are shown and keep the seek bar and time texts current.
 * stopVideo releases the player and sets playerReleased, so the next tap or startPlayback
 * downloads and prepares again.
 */
package com.brivitro.framework.imageviewer.widgets.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivitro.framework.imageviewer.ImageViewerIds;
import com.brivitro.framework.imageviewer.ImageViewerIds2;
import com.brivitro.framework.imageviewer.ImageViewerLayouts;
import com.brivitro.framework.imageviewer.ImageViewerManager;
import com.brivitro.framework.imageviewer.loader.ImageLoader;
import com.brivitro.framework.imageviewer.loader.VideoLoader;
import com.brivitro.framework.imageviewer.widgets.progress.SectorProgressView;
import com.brivitro.framework.zdialog.DialogHandle;
import com.brivitro.framework.zdialog.ZtpDialog;

public class VideoPlayer extends FrameLayout {

    /**
     * Inflated with no parent and added as the only child, so clicks and long clicks on it stand
     * for taps on the whole player.
     */
    private View rootView;
    private ImageView coverImage;
    private TexturePlayer texturePlayer;
    private SectorProgressView loadingProgress;
    private ImageView closeButton;

    private LinearLayout controlBar;
    private SeekBar seekBar;
    private TextView currentTimeText, totalTimeText;
    private ImageView playButton, stateIcon;

    private String videoUrl;

    // True after stopVideo released the MediaPlayer while the local path stayed set.
    private boolean playerReleased;

    // When true the control bar is hidden.
    private boolean controlsVisible;

    private CloseListener closeListener;

    private Context context;

    public VideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initViews();
    }

    private void initViews() {

        rootView = LayoutInflater.from(context).inflate(ImageViewerLayouts.videoPlayerLayout, null, false);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and then applies it to the control bar.
                controlsVisible = !controlsVisible;
                toggleControls();
            }
        });
        rootView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Consumes long presses until setOnLongClickListener forwards them elsewhere.
                return true;
            }
        });
        // After 300 ms the flag is forced to false, which shows the control bar whatever taps came
        // before.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                controlsVisible = false;
                toggleControls();
            }
        }, 300);

        coverImage = (ImageView) rootView.findViewById(ImageViewerIds2.coverImage);

        // Any value other than -1 from getPosition is used directly as a drawable resource id for
        // the cover.
        int imgId = ImageViewerManager.getInstance().getPosition();
        if (imgId != -1) {
            coverImage.setImageResource(imgId);
        }

        texturePlayer = (TexturePlayer) rootView.findViewById(ImageViewerIds2.videoView);
        loadingProgress = (SectorProgressView) rootView.findViewById(ImageViewerIds2.loadingProgress);
        closeButton = (ImageView) rootView.findViewById(ImageViewerIds2.closeButton);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });

        // These callbacks use seekBar, the time texts, playButton and stateIcon, which are looked
        // up below; that works because the callbacks only run after initViews has assigned them.
        texturePlayer.setVideoListener(new TexturePlayer.PlaybackListener() {
            @Override
            public void onCompletion2() {
                // A finished video brings back the cover and play button so the next tap can
                // restart it.
                coverImage.setVisibility(VISIBLE);
                playButton.setVisibility(VISIBLE);
                loadingProgress.setVisibility(GONE);
            }

            @Override
            public void onProgress(int progress, int maxProgress, String time, String maxTime) {
                // Both values are milliseconds, so the seek bar range equals the video duration.
                seekBar.setProgress(progress);
                seekBar.setMax(maxProgress);

                currentTimeText.setText(time);
                totalTimeText.setText(maxTime);
            }

            @Override
            public void onPlay() {
                playButton.setVisibility(GONE);
                coverImage.setVisibility(GONE);

                // stateIcon shows ImageViewerIds.thirdId while playing and fourthId while paused.
                stateIcon.setImageResource(ImageViewerIds.thirdId);
            }

            @Override
            public void onPause() {
                playButton.setVisibility(VISIBLE);
                coverImage.setVisibility(VISIBLE);

                stateIcon.setImageResource(ImageViewerIds.fourthId);
            }

            @Override
            public void onReset() {
                seekBar.setProgress(0);

                currentTimeText.setText("00:00");
            }
        });
        controlBar = (LinearLayout) rootView.findViewById(ImageViewerIds2.controlBar);
        seekBar = (SeekBar) rootView.findViewById(ImageViewerIds2.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The progress is in milliseconds because onProgress set the max to the duration,
                // so it maps straight to a seek position.
                texturePlayer.seekTo(seekBar.getProgress());
            }
        });
        currentTimeText = (TextView) rootView.findViewById(ImageViewerIds2.currentTime);
        totalTimeText = (TextView) rootView.findViewById(ImageViewerIds2.totalTime);
        playButton = (ImageView) rootView.findViewById(ImageViewerIds2.playButton);
        stateIcon = (ImageView) rootView.findViewById(ImageViewerIds2.stateIcon);

        // clickListener is a field initializer, which Java runs right after super() and before
        // initViews, so it is already set here.
        playButton.setOnClickListener(clickListener);
        stateIcon.setOnClickListener(clickListener);

        addView(rootView);
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // Only a non-empty URL can be loaded; otherwise a dialog opens whose single button
            // just dismisses it.
            if (!TextUtils.isEmpty(videoUrl)) {

                // The path is empty before the first download and again after TexturePlayer is
                // detached; after stopVideo the player is gone, so it loads again as well.
                if (playerReleased || TextUtils.isEmpty(texturePlayer.getVideoPath())) {
                    loadVideo();
                } else {
                    // With a player already in place the overlays are hidden and playback toggles;
                    // isPlaying reads the MediaPlayer state directly.
                    coverImage.setVisibility(GONE);
                    playButton.setVisibility(GONE);
                    loadingProgress.setVisibility(GONE);

                    if (texturePlayer.isPlaying()) {
                        texturePlayer.pause();
                    } else {
                        texturePlayer.play();
                    }
                }
            } else {

                new ZtpDialog.Builder(ImageViewerManager.getInstance().activity)
                        .message("无效链接，请检查重试！")
                        .positiveButton("确定", new DialogHandle.OnButtonClickListener() {
                            @Override
                            public void onButtonClick(DialogHandle dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    };

    private void loadVideo() {

        // Each call starts a new load of the URL; the callbacks swap the play button for the
        // progress ring and back.
        VideoLoader.getInstance().load(videoUrl, new VideoLoader.VideoLoadCallback() {
            @Override
            public void onStart() {

                playButton.setVisibility(GONE);
                loadingProgress.setVisibility(VISIBLE);
            }

            @Override
            public void onProgress(float progerss) {
                loadingProgress.setProgerss(progerss);
            }

            @Override
            public void onSuccess(String path) {

                coverImage.setVisibility(GONE);
                playButton.setVisibility(GONE);
                loadingProgress.setVisibility(GONE);

                // Cleared before play() so later taps toggle this player instead of downloading
                // again.
                playerReleased = false;
                texturePlayer.setVideoPath(path);
                // The TexturePlayer is unprepared here, because its path was empty or release()
                // cleared prepared, so play() prepares and starts it.
                texturePlayer.play();
            }

            @Override
            public void onError(String msg) {

                // On failure the cover and play button return so the user can tap to retry.
                coverImage.setVisibility(VISIBLE);
                playButton.setVisibility(VISIBLE);
                loadingProgress.setVisibility(GONE);

            }
        });
    }

    /**
     * Applies controlsVisible to the control bar; callers set the flag first.
     */
    public void toggleControls() {

        if (controlsVisible) {
            controlBar.setVisibility(GONE);
        } else {
            controlBar.setVisibility(VISIBLE);
        }
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setPreImage(String preImage) {

        // Loads the cover bitmap asynchronously; when it arrives it replaces the resource image
        // set in initViews, and a failure leaves the cover unchanged.
        ImageLoader.getInstance().load(preImage, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progerss) {

            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                coverImage.setImageBitmap(bitmap);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void showCover() {

        // Leaves only the cover visible: progress ring, play button, control bar and the video
        // view itself are hidden.
        loadingProgress.setVisibility(GONE);

        playButton.setVisibility(GONE);
        controlBar.setVisibility(GONE);
        texturePlayer.setVisibility(GONE);

        coverImage.setVisibility(VISIBLE);
    }

    public void stopVideo() {
        // Releasing drops the player but keeps the TexturePlayer's path, so this flag is what
        // sends the click handler back to downloading and preparing.
        texturePlayer.release();
        playerReleased = true;
    }

    public void startPlayback() {

        // The play button hides at once; after 300 ms a simulated tap on the state icon runs
        // clickListener, which loads the video or toggles play and pause.
        playButton.setVisibility(GONE);
        playButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                stateIcon.performClick();
            }
        }, 300);
    }

    public interface CloseListener {
        void onClose();
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void setOnLongClickListener(final OnLongClickListener onLongClickListener) {

        // Wraps the caller's listener on rootView, replacing the default that only consumed long
        // presses.
        rootView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return onLongClickListener.onLongClick(view);
            }
        });
    }
}
