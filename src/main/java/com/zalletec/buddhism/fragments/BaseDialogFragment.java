package com.zalletec.buddhism.fragments;

import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalletec.buddhism.network.VolleySingleton;
import com.zalletec.buddhism.utils.StringUtils;

public class BaseDialogFragment extends DialogFragment {

    /**
     * Clears the injected view fields after the view is torn down, so the fragment keeps no stale
     * views, and cancels this fragment's requests so that no answer lands on them.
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

    /**
     * Shows the error's toString() as a short toast.
     */
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                toast(volleyError.toString());
            }
        };
    }

    /**
     * Blank content shows no toast.
     */
    protected void toast(String content) {
        if(StringUtils.isNotBlank(content)) {
            Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
        }
    }


}
