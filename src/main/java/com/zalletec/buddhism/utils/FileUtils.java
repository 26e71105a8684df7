/*
 * Scans one folder, not its subfolders, for files whose names end with the pattern minus its first
 * character. It builds a LocalMedia holding the name, absolute path and byte length of each match,
 * then hands the whole list to the callback in one synchronous call.
 */
package com.zalletec.buddhism.utils;

import com.zalletec.buddhism.models.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    public interface OnFileListCallback {
        void SearchFileListInfo(List<LocalMedia> list);
    }

    public static void getFileList(String folder, String pattern, OnFileListCallback callback) {
        List<LocalMedia> list = new ArrayList<>();
        // Example: "*.mp3" gives ".mp3". An empty pattern throws here.
        String suffix = pattern.substring(1);
        File[] files = new File(folder).listFiles();
        // listFiles returns null when the folder is not a readable directory; the callback then
        // gets an empty list.
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(suffix)) {
                    LocalMedia media = new LocalMedia();
                    media.setTitle(file.getName());
                    media.setPath(file.getAbsolutePath());
                    media.setSize(file.length());
                    list.add(media);
                }
            }
        }
        callback.SearchFileListInfo(list);
    }
}
