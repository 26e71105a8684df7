/*
 * Wraps Android system services to read and change the volume of the system audio stream and to
 * check whether Wi-Fi is connected. Each method fetches its service from the given Context on
 * every call and keeps no state.
 */
package com.zalletec.buddhism.utils;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class LocalUtils {

    /**
     * 获取当前系统的系统音量
     */
    public static int getSystemCurrentVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
    }

    /**
     * 获取系统最大音量，并将系统音量设为最大
     */
    public static int getSystemMaxVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        // As a side effect, this raises the system stream to its maximum before returning that
        // maximum. Flags 0 asks for no volume panel and no sound.
        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, maxVolume, 0);
        return maxVolume;
    }

    /**
     * 设置当前系统的系统音量
     */
    public static void setSystemCurrentVolume(Context context, int volume, int flag) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, volume, flag);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Returns false instead of failing when getNetworkInfo reports no Wi-Fi network info and
        // returns null.
        return wifiInfo != null && wifiInfo.isConnected();
    }
}
