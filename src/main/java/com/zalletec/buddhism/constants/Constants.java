/*
 * Shared app-wide constants: a page size of 20, small int codes for media kind and order filter,
 * string keys whose values repeat their own names, and a download directory path.
 */
package com.zalletec.buddhism.constants;

import android.os.Environment;

public class Constants {
    public static final int Default_PAGE_SIZE = 20;


    public static final String FIRST_RUN = "FIRST_RUN";
    /**
     * AUDIO and VIDEO are the distinct values 1 and 2.
     */
    public static final int AUDIO = 0x01;
    public static final int VIDEO = 0x02;

    /**
     * The three order codes are the consecutive values 0, 1 and 2.
     */
    public static final int ORDER_UNPAY = 0x00;
    public static final int ORDER_UNRECEIVE = 0x01;
    public static final int ORDER_ALL = 0x02;


    /**
     * Each key's text equals its field name, so two keys with the same text would collide wherever
     * they share one map.
     */
    public static final String PARAM1 = "PARAM1";
    public static final String PARAM2 = "PARAM2";
    public static final String ID = "ID";
    public static final String NAME = "NAME";
    public static final String COUNT = "COUNT";
    public static final String TYPE = "TYPE";
    public static final String RES_ID = "RES_ID";
    public static final String LOCAL_FILE_TYPE = "LOCAL_FILE_TYPE";
    public static final String FIRST_RUN_TODAY = "FIRST_RUN_TODAY";
    public static final String TODAY_FIRST_RUN_VIDEO = "TODAY_FIRST_RUN_VIDEO";
    public static final String BACK_TO_MAIN = "BACK_TO_MAIN";
    public static final String PRACELABLE = "PRACELABLE";
    public static final String VIDEO_URL = "VIDEO_URL";
    public static final String URL = "URL";
    public static final String MEDIA_BOOK_DOWNLOAD = "MEDIA_BOOK_DOWNLOAD";
    public static final String MEDIA_AUDIO = "MEDIA_AUDIO";
    public static final String MEDIA_AUDIO_DOWNLOADED = "MEDIA_AUDIO_DOWNLOADED";
    public static final String MEDIA_VIDEO = "MEDIA_VIDEO";
    public static final String MEDIA_VIDEO_DOWNLOADED = "MEDIA_VIDEO_DOWNLOADED";
    /**
     * Built once, when the class is first loaded, from the external storage root at that moment
     * plus a fixed subfolder that ends in a slash.
     */
    public static final String DEFAULT_DIRECTORY = Environment.getExternalStorageDirectory() .getAbsolutePath() + "/buddhism/newdownload/";

    public static final String MASTER = "MASTER";
    public static final String SPLASH = "SPLASH";
}
