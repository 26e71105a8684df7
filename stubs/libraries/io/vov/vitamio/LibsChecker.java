// Plain stand-in for Vitamio's LibsChecker (Vitamio is a media player; nothing here plays):
// the native libraries are always reported present.
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

    public static boolean checkVitamioLibs(Activity ctx) {
        return true;
    }
}
