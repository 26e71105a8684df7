// Stand-in for xUtils' HttpHandler: the handle of one download, which cancel() stops.
package com.lidroid.xutils.http;

public class HttpHandler {
    private volatile boolean mCancelled;

    public void cancel() {
        mCancelled = true;
    }

    public boolean isCancelled() {
        return mCancelled;
    }
}
