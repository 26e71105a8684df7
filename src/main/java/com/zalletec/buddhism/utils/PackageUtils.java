/*
 * Reads the app's own versionName and parses it as a float.
 */
package com.zalletec.buddhism.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static float getAppVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Only a name that parses as a float, such as "1.2", gives a value. The catch covers
            // only a missing package, which returns 0.
            return Float.parseFloat(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
