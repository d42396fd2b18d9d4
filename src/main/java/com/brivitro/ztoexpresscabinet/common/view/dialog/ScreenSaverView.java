/*
 * Runs a full-screen ad rotation that only a tap closes. getValidVideos collects the stored ads
 * whose time window covers now, keeping photos but keeping videos only when their file is present.
 * If none remain, showContent shows the image at the constructor's URL or a built-in one.
 * Otherwise playVideo walks the list from the index saved in prefs: a photo stays 15 seconds
 * through an AdsSwitchTask on the main handler, and a video advances on completion or error. Each
 * newly shown item bumps its exposure count and saves the next index, and tapping or dismissing
 * removes any pending switch.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.data.CabinetPrefs;
import com.brivitro.ztoexpresscabinet.common.utils.CabinetTaskManager;
import com.brivitro.ztoexpresscabinet.common.utils.DateUtils;
import com.brivitro.ztoexpresscabinet.common.utils.GlideLoader;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.database.entity.ExposureRequest;
import com.brivitro.ztoexpresscabinet.database.entity.VideoPath;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description: 弹窗广告
 */

public class ScreenSaverView extends BaseDialog {
    private Context context;
    /**
     * Prefs key holding the position to start from next time, carried across dialog instances.
     */
    private final static String INDEX_KEY = "ads_video_index";
    private AdsDismissListener callBack;
    private String adsUrl;
    /**
     * Position currently playing; written by playVideo and read by the video error listener to
     * skip ahead.
     */
    private int videoIndex = 0;

    private Bitmap bitmap = null;

    /**
     * Main-thread handler that runs the photo switch tasks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * ads is the static image URL used when no valid ad is stored; if it is empty, a built-in
     * image is used instead.
     */
    public ScreenSaverView(Context context, String ads, AdsDismissListener callBack) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.callBack = callBack;
        this.adsUrl = ads;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setupView(context);
    }

    private void setupView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_ads_view, null);
        setContentView(dialogView);
        // Back and outside touches are blocked, leaving a tap on the content as the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showContent(dialogView);

    }

    /**
     * Holds only the latest pending photo switch; removing it on tap or dismiss stops the rotation
     * after close.
     */
    private AdsSwitchTask switchTask = null;

    /**
     * Also re-run from playVideo with the decor view when the list turns out empty. The lookups by
     * id still work because the decor view contains the content, and the listeners are registered
     * again on each call.
     */
    public void showContent(View dialogView) {
        ImageView adsImage = (ImageView) dialogView.findViewById(R.id.ads_image);
        VideoView videoView = (VideoView) dialogView.findViewById(R.id.video_view);
        LinearLayout adsLayout = (LinearLayout) dialogView.findViewById(R.id.ads_layout);
        LinearLayout adsVideoLayout = (LinearLayout) dialogView.findViewById(R.id.ads_video_layout);
        // 获取本地视频文件(未过期并且本地文件已经下载)
        final List<VideoPath> videoList = getValidVideos();
        Log.e("XXX", "videoList=" + GsonUtils.toJson(videoList));
        if (videoList == null || videoList.size() == 0) {
            videoView.setVisibility(View.GONE);
            adsVideoLayout.setVisibility(View.GONE);
            adsImage.setVisibility(View.VISIBLE);
            adsLayout.setVisibility(View.VISIBLE);
            Log.e("XXX", "ads=======" + adsUrl);
            // 显示静态广告
            if (!TextUtils.isEmpty(adsUrl)) {
                try {
                    // The loaded drawable is set as the background, not as the image source.
                    GlideLoader.getImageManager(context)
                            .load(adsUrl)
                            .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> glideAnimation) {
                                    adsImage.setBackground(resource);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Log.e("ADS", "ads === native bitmap");
                    // Built-in image chosen by screen size.
                    adsImage.setBackgroundResource(ZTOECApplication.smallScreen ? R.mipmap.ads_wuxian : R.mipmap.ads_duanxian);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            adsImage.setVisibility(View.GONE);
            adsLayout.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            adsVideoLayout.setVisibility(View.VISIBLE);
            // 读取上一次保存的播放索引
            int videoIndex = CabinetPrefs.getInstance().getInt(INDEX_KEY);
            playVideo(adsLayout, adsVideoLayout, videoView, adsImage, videoList, videoIndex);
        }


        // The listener is called only here, so dismissals by other paths, such as a playback
        // exception, don't notify it.
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchTask != null) {
                    handler.removeCallbacks(switchTask);
                    switchTask = null;
                }
                dismiss();
                if (callBack != null) {
                    callBack.onDismiss();
                }
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Skips past the item recorded in the videoIndex field. Returning true marks the
                // error as handled, so MediaPlayer doesn't also fire the completion listener.
                playVideo(adsLayout, adsVideoLayout, videoView, adsImage, videoList, ScreenSaverView.this.videoIndex + 1);
                return true;
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    if (switchTask != null) {
                        handler.removeCallbacks(switchTask);
                        switchTask = null;
                    }
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clears any Glide request state tied to adsImage.
                GlideLoader.getImageManager(context).clear(adsImage);
            }
        });
    }

    /**
     * 获取在有效期内且可播放的广告
     */
    private List<VideoPath> getValidVideos() {
        // A fresh list is returned even when the table is empty, so callers never get null.
        List<VideoPath> list = new ArrayList<>();
        List<VideoPath> videoList = DBUtils.getPathDao().loadAll();
        if (videoList == null || videoList.size() == 0) return list;
        long time = System.currentTimeMillis();
        // The window check treats start as inclusive and end as exclusive: with start 1000 and end
        // 2000, time 2000 is already out.
        for (VideoPath path : videoList) {
            // 不在指定时间范围内
            if (time < path.getStart() || time >= path.getEnd()) {
                Log.e("ADS", "不在时间范围内或本地不存在的广告 ADS id=" + path.getId() + " start="
                        + DateUtils.formatDateTime(new Date(path.getStart())) +
                        " end=" + DateUtils.formatDateTime(new Date(path.getEnd())));
                continue;
            }
            // 图片直接使用
            if (path.isPhoto()) {
                list.add(path);
                continue;
            }
            // 视频判断本地文件是否存在，不存在则重新下载，无广告记录则删除数据
            if (CabinetTaskManager.hasVideoFile(path.getId())) {
                list.add(path);
            } else {
                // The video file is missing, so the ad is left out this round. If its ad record
                // still exists a download starts for a later showing; otherwise the orphaned path
                // row is deleted.
                if (DBUtils.getADSDao().load(path.getId()) != null) {
                    CabinetTaskManager.downloadAds(DBUtils.getADSDao().load(path.getId()), null);
                } else {
                    DBUtils.getPathDao().deleteByKey(path.getId());
                }
            }
        }
        return list;
    }

    /**
     * Id of the item last put on screen, where -1 means none. Repeating the same id skips the view
     * switch and, for photos, the reload and the exposure count.
     */
    private long lastPlayedId = -1;

    /**
     * 播放视频文件
     */
    private void playVideo(LinearLayout adsLayout, LinearLayout adsVideoLayout,
                           VideoView videoView, ImageView adsImage,
                           List<VideoPath> videoList, int videoIndex) {
        try {
            Log.e("ADS", "video id ===" + videoIndex);
            // Nothing to play: rebuild the static view if the window exists, otherwise close.
            if (videoList == null || videoList.size() == 0) {
                if (getWindow() != null) {
                    showContent(getWindow().getDecorView());
                } else {
                    dismiss();
                }
                return;
            }
            // 索引越界则从头开始
            if (videoIndex > videoList.size() - 1 || videoIndex < 0) {
                // The index is past the end or negative, so the list is reloaded to pick up expiry
                // and finished downloads, and play restarts at 0. If the reload is empty, the next
                // call takes the branch above.
                List<VideoPath> validVideos = getValidVideos();
                playVideo(adsLayout, adsVideoLayout, videoView, adsImage, validVideos, 0);
                return;
            }
            // Stored for the error listener, which has no other access to the index.
            this.videoIndex = videoIndex;
            final VideoPath videoPath = videoList.get(videoIndex);
            // 播放图片
            if (videoPath.isPhoto()) {
                if (videoPath.getId() != lastPlayedId) {
                    lastPlayedId = videoPath.getId();
                    videoView.setVisibility(View.GONE);
                    adsVideoLayout.setVisibility(View.GONE);
                    adsImage.setVisibility(View.VISIBLE);
                    adsLayout.setVisibility(View.VISIBLE);
                    try {
                        GlideLoader.getImageManager(context)
                                .load(videoPath.getPath())
                                .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> glideAnimation) {
                                        adsImage.setBackground(resource);
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Saves the following position, e.g. showing item 2 saves 3.
                    CabinetPrefs.getInstance().putInt2(INDEX_KEY, videoIndex + 1);
                    reportExposure(videoPath.getId());
                }
                // Posted on every call, even for a repeated photo. With a single photo, the task
                // asks for index 1, which is out of range, so the list is reloaded and index 0
                // shown again. Its id is unchanged, so the only effect is another 15-second task.
                switchTask = new AdsSwitchTask(adsLayout, adsVideoLayout, videoView, adsImage, videoList, videoIndex);
                long time = 15000;
                handler.postDelayed(switchTask, time);
            } else {
                if (videoPath.getId() != lastPlayedId) {
                    lastPlayedId = videoPath.getId();
                    adsImage.setVisibility(View.GONE);
                    adsLayout.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    adsVideoLayout.setVisibility(View.VISIBLE);
                }
                videoView.setVideoPath(videoPath.getPath());
                videoView.start();
                // Unlike photos, every prepare counts an exposure and saves the next index, even
                // when a single video loops alone.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        CabinetPrefs.getInstance().putInt2(INDEX_KEY, videoIndex + 1);
                        reportExposure(videoPath.getId());
                    }
                });
                // 播放完成
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Completion asks for the next position; the end of the list wraps around
                        // through the out-of-range reload.
                        playVideo(adsLayout, adsVideoLayout, videoView, adsImage, videoList, videoIndex + 1);
                    }
                });
            }

        } catch (Exception e) {
            // Any failure while switching closes the dialog without calling the listener.
            e.printStackTrace();
            dismiss();
        }
    }

    /**
     * 记录一次广告曝光
     */
    private void reportExposure(long id) {
        // Keeps a counter per ad, keyed by ad id and read synchronously. The first exposure
        // inserts a row with count 1, and later ones write back the incremented count, both
        // through DBUtils.async().
        ExposureRequest exposureRequest = DBUtils.getExposureDao().load(id);
        if (exposureRequest == null) {
            exposureRequest = new ExposureRequest();
            exposureRequest.setId(id);
            exposureRequest.setExposureCount(1);
            DBUtils.async().insert(exposureRequest);
        } else {
            exposureRequest.setExposureCount(exposureRequest.getExposureCount() + 1);
            DBUtils.async().update(exposureRequest);
        }

    }


    /**
     * Same full-screen setup as the message dialog: attributes are set after super.show() and
     * decor padding is cleared so the window fills the screen.
     */
    @Override
    public void show() {
        try {
            super.show();
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(attributes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the views, the list and the index of the photo being shown; run() plays the item after
     * it.
     */
    public class AdsSwitchTask implements Runnable {
        private LinearLayout adsLayout;
        private LinearLayout adsVideoLayout;
        private VideoView videoView;
        private ImageView adsImage;
        private List<VideoPath> videoList;
        private int index;

        public AdsSwitchTask(LinearLayout adsLayout, LinearLayout adsVideoLayout, VideoView videoView, ImageView adsImage, List<VideoPath> videoList, int index) {
            this.adsLayout = adsLayout;
            this.adsVideoLayout = adsVideoLayout;
            this.videoView = videoView;
            this.adsImage = adsImage;
            this.videoList = videoList;
            this.index = index;
        }

        @Override
        public void run() {
            playVideo(adsLayout, adsVideoLayout, videoView, adsImage, videoList, index + 1);
        }
    }


    /**
     * Called after a tap closes the ads.
     */
    public interface AdsDismissListener {
        void onDismiss();
    }
}
