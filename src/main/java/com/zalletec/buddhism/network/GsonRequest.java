/*
 * Volley request that turns the HTTP body into an instance of clazz with Gson and hands it to the
 * listener. Volley runs parseNetworkResponse on a network thread and deliverResponse on the main
 * thread. Parsing therefore stays off the UI thread, while listeners may update views. A parse
 * failure reaches the error listener as a ParseError.
 */
package com.zalletec.buddhism.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * GET request, or POST of form params, whose response body is parsed with Gson into clazz
 */
public class GsonRequest<T> extends Request<T> {
    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Response.Listener<T> listener;
    private final Map<String, String> params;

    public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Passing null params makes the request a GET.
        this(url, null, clazz, listener, errorListener);
    }

    /**
     * With params, a POST whose body carries them, so that they stay out of the URL.
     */
    public GsonRequest(String url, Map<String, String> params, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(params == null ? Method.GET : Method.POST, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley form-encodes this map as the POST body; a GET request never uses it.
        return params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, and UTF-8 is used when the header
            // names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // The response's cache headers decide how long Volley may keep this parsed entry.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Either failure becomes a ParseError delivered to errorListener, and listener is not
            // called.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
