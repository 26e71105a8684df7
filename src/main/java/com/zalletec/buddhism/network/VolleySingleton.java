/*
 * Keeps one shared Volley request queue for the whole app. addToRequestQueue creates the queue
 * from the App context on first use, tags the request when a tag is given, and enqueues it.
 * cancelAll stops the requests carrying a tag.
 */
package com.zalletec.buddhism.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalletec.buddhism.App;

/**
 * Singleton instance to get an instance of the request queue
 */
public enum VolleySingleton {
    INSTANCE;

    public RequestQueue requestQueue;

    public <T> void addToRequestQueue(Request<T> req, Object tag) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(App.getContext());
        }
        if (tag != null) {
            req.setTag(tag);
        }
        requestQueue.add(req);
    }
    public void cancelAll(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }
}
