// Plain stand-in for Vitamio's MediaController, not a player control: an empty FrameLayout.
package io.vov.vitamio.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaController extends FrameLayout {

    public MediaController(Context context) {
        super(context);
    }
}
