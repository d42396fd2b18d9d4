/*
 * Plays one prompt at a time through a single shared MediaPlayer, and only between 08:00:00 and
 * 20:00:00 local time. play records the requested sound and tries to start it. A request is
 * dropped, not queued, if another clip is still playing, if it falls outside the window, or if no
 * player exists. Before each start the music stream is raised to its maximum. stop releases the
 * player, and the next play inside the window creates a new one.
 */
package com.brivitro.ztoexpresscabinet.common.utils.sound;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SoundPlayer {
    /**
     * Holds only the latest request; play overwrites it before playCurrent reads it.
     */
    private static SoundEnum currentSound;
    private static MediaPlayer mediaPlayer;

    public static void init() {
        if (mediaPlayer == null) {
            synchronized (SoundPlayer.class) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
            }
        }
    }

    public static void play(SoundEnum soundEnum) {
        // Outside the time window no player is created, and canPlay rejects the call anyway.
        if (mediaPlayer == null && isPlayTime()) {
            init();
        }
        currentSound = soundEnum;
        playCurrent();
    }

    private static void playCurrent() {
        try {
            if (!canPlay()) return;
            // reset returns the player to its idle state so a new data source can be set after an
            // earlier clip.
            mediaPlayer.reset();

            // The clip is addressed by an android.resource URI built from the package name and the
            // numeric id from SoundEnum.
            mediaPlayer.setDataSource(ZTOECApplication.getInstance(), Uri.parse("android.resource://" + ZTOECApplication.getInstance().getPackageName() + "/" + currentSound.getSoundID()));
            // prepare is synchronous, so the clip is loaded on the calling thread before start
            // runs.
            mediaPlayer.prepare();
            boostVolume();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    static int savedVolume;

    static void boostVolume() {
        AudioManager am = (AudioManager) ZTOECApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            savedVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The volume is set only when below the maximum: 10 of 15 becomes 15, while 15 of 15
            // is left alone. Flag 0 shows no volume UI.
            if (savedVolume < maxVolume) {
                am.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static boolean isPlayTime() {
        /**判断设施的播放时间**/
        boolean isPlayTime = false;
        try {
            // Formatting and then parsing with only HH:mm:ss puts now, begin and end on the same
            // base date, so only the time of day is compared.
            SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss");
            String nowDate = sf.format(new Date());
            Date nowTime = null;
            nowTime = sf.parse(nowDate);
            Date beginTime = sf.parse("08:00:00");
            Date endTime = sf.parse("20:00:00");
            System.out.println(nowTime);
            isPlayTime = DateUtils.isWithinRange(nowTime, beginTime, endTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        if (!isPlayTime) return false;
        return true;
    }

    private static boolean canPlay() {
        // The isPlaying check drops a new request rather than cutting off the current clip.
        return mediaPlayer != null && !mediaPlayer.isPlaying() && isPlayTime();
    }

    public static void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // The reference is nulled after release so that play builds a new player next time.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
