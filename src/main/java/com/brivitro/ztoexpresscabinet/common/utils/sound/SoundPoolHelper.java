package com.brivitro.ztoexpresscabinet.common.utils.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * 场景选择 SoundPool:耗资源较少，效率较高  常用声音，比较短的声音
 * MediaPlayer:耗资源较多，效率较低     音乐，大点的音频文件
 */

public class SoundPoolHelper {

    private static SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_NOTIFICATION, 100);

    private static SoundPoolHelper instance = new SoundPoolHelper();

    public static synchronized SoundPoolHelper getInstance() {

        return instance;
    }

    /**
     * 加载一个声音
     *
     * @param context   activity的上下文
     * @param soundRaWId 声音的id  R.raw.XX
     * @return 加载后的声音ID
     */
    public int loadSound(Context context,int soundRaWId){
        return  soundPool.load(context,soundRaWId, 1);
    }

    /**
     * 加载多个声音
     *
     * @param context   activity的上下文
     * @param soundRaWIds 声音的id  new int[]{R.raw.XX, R.raw.XX, R.raw.XX}
     * @return 加载后的声音ID
     */
    public int[] loadSounds(Context context, int[] soundRaWIds){
        int[] music = new int[soundRaWIds.length];
        for (int i = 0; i < soundRaWIds.length; i++) {
            music[i]= soundPool.load(context,soundRaWIds[i], 1);
        }
        return music;
    }
    /**
     * 声音播放
     *
     * @param musicID 声音ID
     */
    public synchronized void playSound(final int musicID) {
        try {
            if (soundPool != null) {
                soundPool.play(musicID, 1, 1, 0, 0, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
