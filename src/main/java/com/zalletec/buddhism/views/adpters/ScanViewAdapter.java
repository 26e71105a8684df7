/*
 * Fetches one page of scripture text per call and shows it in a scrolling TextView built by this
 * adapter. A caller inflates a page with getView, then passes it to addContent with a 1-based
 * position. addContent queues a Gson request for that page, and the response listener fills the
 * TextView it captured. The count given to the constructor limits which positions are fetched.
 */
package com.zalletec.buddhism.views.adpters;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.models.ScripturesDetail;
import com.zalletec.buddhism.network.GsonRequest;
import com.zalletec.buddhism.network.VolleySingleton;
import com.zalletec.buddhism.utils.URLUtils;

public class ScanViewAdapter{

    /**
     * Number of pages; valid positions run from 1 to count.
     */
    int count;

    Context context;

    String id;

    TextView content;

    AssetManager am;

    public ScanViewAdapter(Context context,String id,int count){
        this.context = context;
        this.id = id;
        this.count = count;
        this.am = context.getAssets();
    }

    /**
     * Nothing is requested outside 1..count. For example, with count 5, position 5 passes the
     * check (4 < 5), while 0 and 6 are skipped. The URL uses the 1-based position itself. No error
     * listener is given, so a failed request leaves the text unchanged.
     */
    public void addContent(View convertView,int position){
        this.content = (TextView)convertView.findViewById(R.id.content);
        if(position-1>=0&&position-1<this.getCount()){
            addToRequestQueue(new GsonRequest<>(URLUtils.getScripturesDetailList(id,position),ScripturesDetail.class,successListener(content),null));
            System.out.println("请求的地址："+URLUtils.getScripturesDetailList(id,position));
        }

    }


    /**
     * 获取请求成功的回调函数: the answer goes to the page view that asked for it
     */
    public Response.Listener<ScripturesDetail> successListener(final TextView content){
        // The listener uses the TextView passed in, not the shared field, so a later addContent
        // call cannot redirect this answer to another page.
        return new Response.Listener<ScripturesDetail>() {
            @Override
            public void onResponse(ScripturesDetail scripturesDetail) {
                if(scripturesDetail!=null&&content!=null){
                    // An empty data list shows a placeholder. Otherwise only the first item's HTML
                    // is rendered, and only when isOk holds.
                    if(scripturesDetail.getData().size()==0){
                        content.setText("暂无经书内容");
                    } else if(scripturesDetail.isOk()){
                        content.setText(Html.fromHtml(scripturesDetail.getData().get(0).getContent()));
                    }
                }

            }
        };
    }
    /**
     * The adapter itself is passed along with each request to the shared queue.
     */
    protected void addToRequestQueue(Request<?> req){
        VolleySingleton.INSTANCE.addToRequestQueue(req,this);
    }
    public int getCount() {
        return this.count;
    }

    /**
     * The layout is inflated without a parent. The scrolling movement method lets long text scroll
     * inside the TextView.
     */
    public View getView() {
        View view =LayoutInflater.from(context).inflate(R.layout.adapter_scan,null);
        TextView t = (TextView)view.findViewById(R.id.content);
        t.setMovementMethod(new ScrollingMovementMethod());
        return view;
    }
}
