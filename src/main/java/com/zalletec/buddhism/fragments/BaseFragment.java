/*
 * Base support fragment that gives subclasses toast helpers, activity launch shortcuts, Volley
 * request handling tied to the fragment's view lifetime, and one shared image display setup.
 * Requests go to VolleySingleton together with this fragment. onDestroyView hands that same
 * fragment to cancelAll and clears the ButterKnife-injected views. The default error listener
 * turns any Volley failure into a short toast of the error text.
 */
package com.zalletec.buddhism.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.network.VolleySingleton;
import com.zalletec.buddhism.utils.StringUtils;

public class BaseFragment extends Fragment {

    /**
     * A blank or null text shows no toast at all.
     */
    protected void toast(String content) {
        if(StringUtils.isNotBlank(content)) {
            Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * This overload passes the int to Toast.makeText as a string resource id, not as a number to
     * print.
     */
    protected void toast(int content) {
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }

    protected void startActivity(Class clazz) {
        startActivity(getIntent(clazz));
    }

    /**
     * Always uses request code 0, so a subclass can't tell apart results from different launches
     * made this way.
     */
    protected void startActivityForResult(Class clazz) {
        startActivityForResult(getIntent(clazz), 0);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes an existing instance of the target activity come forward, and
     * the activities above it close, instead of stacking a second copy.
     */
    protected Intent getIntent(Class clazz) {
        return new Intent(getActivity(), clazz).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * Nulls the injected views once the view is destroyed, and cancels this fragment's requests so
     * that no answer lands on them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        VolleySingleton.INSTANCE.cancelAll(this);
    }

    protected void addToRequestQueue(Request req) {
        VolleySingleton.INSTANCE.addToRequestQueue(req, this);
    }

    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                toast(volleyError.toString());
            }
        };
    }

    /**
     * A fresh options object on each call: loading and failure placeholders, memory and disk
     * caching, EXIF orientation honoured, and corners rounded to a 20-pixel radius.
     */
    protected DisplayImageOptions defaultUILOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_loading)
                .showImageForEmptyUri(R.drawable.image_failure)
                .showImageOnFail(R.drawable.image_failure)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }
}
