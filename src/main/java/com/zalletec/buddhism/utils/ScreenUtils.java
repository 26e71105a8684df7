/*
 * Reads the default display's width and height in pixels through the window service, querying the
 * WindowManager afresh on each call.
 */
package com.zalletec.buddhism.utils;

import android.content.Context;
import android.view.WindowManager;

public class ScreenUtils {

    public static int getWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }
    public static int getHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }
}
