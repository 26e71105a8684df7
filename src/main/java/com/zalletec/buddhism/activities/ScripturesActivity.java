/*
 * Shows the scripture catalogue as a grid: onCreate asks the server for the list, and an OK reply
 * fills the grid through ScripturesAdatper. Tapping a cell opens ScripturesDetailActivity with
 * that row as a parcelable extra. Each cell's download icon starts a file download whose progress
 * is drawn into that cell's views. The percent is kept in preferences under a key built from the
 * cell position, and getItemView reads it back. onDestroy cancels the handlers held in
 * httpHandlers, which ties the downloads to the activity's life.
 */
package com.zalletec.buddhism.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.android.volley.Response;
import com.facebook.stetho.common.LogUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.constants.Constants;
import com.zalletec.buddhism.models.Scriptures;
import com.zalletec.buddhism.network.GsonRequest;
import com.zalletec.buddhism.utils.PreferencesUtils;
import com.zalletec.buddhism.utils.StringUtils;
import com.zalletec.buddhism.utils.URLUtils;
import com.zalletec.buddhism.views.adpters.SimpleBaseAdapter;
import com.zalletec.buddhism.views.widgets.HeaderGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScripturesActivity extends BaseActivity {
    @InjectView(R.id.topbar_title)
    TextView mTopbarTitle;
    @InjectView(R.id.gridview)
    HeaderGridView mGridview;
    @InjectView(R.id.topbar_right_text)
    TextView rightText;

    /** Every download started here, all cancelled when the screen goes. */
    List<HttpHandler> httpHandlers = new ArrayList<>();
    String testTxtDownloadUrl = "http://down1.bookbao.com/UserDown.aspx?id=XMjI1MzUy&rnd=20150419141428";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview_topbar);
        // inject must follow setContentView, because it looks the views up in the layout just set;
        // the fields stay null until it runs.
        ButterKnife.inject(this);
        rightText.setVisibility(View.VISIBLE);
        mTopbarTitle.setText("典藏经书");

        // No adapter is set until the reply is OK, so the grid stays empty on an error or a non-OK
        // status.
        GsonRequest<Scriptures> request = new GsonRequest<>(URLUtils.getScripturesList(), Scriptures.class, responseListener(), errorListener());
        addToRequestQueue(request);
    }

    @OnClick(R.id.topbar_right_text)
    public void onClick(View v) {
        // Only the top-bar text is bound to this method, so the default branch does nothing.
        switch (v.getId()) {
            case R.id.topbar_right_text:
                toast("本地下载经书");
                break;
            default:
                break;
        }
    }

    private Response.Listener<Scriptures> responseListener() {
        return new Response.Listener<Scriptures>() {
            @Override
            public void onResponse(Scriptures scriptures) {
                // A null reply gives a retry-later toast and leaves the grid as it is.
                if (scriptures == null) {
                    toast(R.string.try_later);
                    return;
                }
                // The status is toasted for every non-null reply, OK or not; only an OK reply puts
                // a new adapter over getData() on the grid.
                toast(scriptures.getStatus());
                if (scriptures.isOk()) {
                    mGridview.setAdapter(new ScripturesAdatper(scriptures.getData()));
                }
            }
        };
    }

    @OnItemClick(R.id.gridview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row comes from the adapter and is passed on under the key PRACELABLE, the same key
        // ScripturesDetailActivity reads.
        Scriptures.Row scriptures = (Scriptures.Row) parent.getItemAtPosition(position);
        Intent intent = getIntent(ScripturesDetailActivity.class);
        intent.putExtra("PRACELABLE", scriptures);
        startActivity(intent);
    }

    private class ScripturesAdatper extends SimpleBaseAdapter<Scriptures.Row> {

        public ScripturesAdatper(List<Scriptures.Row> data) {
            super(ScripturesActivity.this, data);
        }

        @Override
        public int getItemResource() {
            return R.layout.listitem_scriptures;
        }

        @Override
        public View getItemView(final int position, View convertView, SimpleBaseAdapter<Scriptures.Row>.ViewHolder holder) {
            ImageView cover = holder.getView(R.id.scriptures_cover);
            TextView name = holder.getView(R.id.scriptures_name);
            final ImageView downImg = holder.getView(R.id.download_img);
            final TextView downRate = holder.getView(R.id.download_rate);

            Scriptures.Row row = getItem(position);
            ImageLoader.getInstance().displayImage(row.getImg(), cover, defaultUILOptions());
            name.setText(StringUtils.nullStrToEmpty(row.getName()));

            //下载
            int complete = PreferencesUtils.getInt(ScripturesActivity.this, "MEDIA_BOOK_DOWNLOAD" + position, 0);
            // The stored value is read with 0 as default: 0 shows the download icon, 1 to 99 show
            // the start icon with the percent, and 100 shows the done icon; any other value
            // changes neither view.
            if (complete == 0) {
                downImg.setImageResource(R.drawable.icon_download_default);
                downRate.setText("");
            } else if (complete > 0 && complete < 100) {
                downImg.setImageResource(R.drawable.icon_start);
                downRate.setText(complete + "%");
            } else if (complete == 100) {
                downImg.setImageResource(R.drawable.icon_download_ok);
                downRate.setText("");
            }
            // The listener captures this position and these two views, so the download's progress
            // is written into the cell as it is drawn now.
            downImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadBook("琅琊榜",position,downImg,downRate);
                }
            });
            return convertView;
        }
    }

    /**
     * Builds a new HttpUtils for each call and saves to book/<bookName>.txt under
     * Constants.DEFAULT_DIRECTORY; the callback is bound to the cell's position and views.
     */
    private void downloadBook(String bookName, int position,ImageView downImg,TextView downRate) {
        HttpUtils httpUtils = new HttpUtils();
        String path = Constants.DEFAULT_DIRECTORY + "book/" + bookName + ".txt";
        RequestCallBack<File> callBack = new MyRequestcalledBack(position,downImg,downRate);
        // Each handler is kept, so onDestroy can cancel every download.
        httpHandlers.add(httpUtils.download(testTxtDownloadUrl, path, true, true, callBack));
    }

    /**
     * Draws one download's progress into the views of the cell that started it, and stores the
     * progress under MEDIA_BOOK_DOWNLOAD plus the position so the grid can show it again later.
     */
    private class MyRequestcalledBack extends RequestCallBack<File> {
        /**
         * The last percent reported by this download.
         */
        int rate = 0;
        int currentPosition;
        ImageView downImg;
        TextView downRate;

        public MyRequestcalledBack(int currentPosition, ImageView downImg, TextView downRate) {
            this.currentPosition = currentPosition;
            this.downImg = downImg;
            this.downRate = downRate;
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            super.onLoading(total, current, isUploading);
            // The percent is worked out in long arithmetic before the cast, so 512 of 2048 bytes
            // gives 51200 / 2048 = 25.
            rate = (int) (((current * 100) / total));
            downRate.setText(rate + "%");
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            downImg.setImageResource(R.drawable.icon_download_ok);
            downRate.setText("");
            // Storing 100 makes getItemView show the done icon for this position.
            PreferencesUtils.putInt(ScripturesActivity.this, "MEDIA_BOOK_DOWNLOAD" + currentPosition, 100);
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // A failure is only logged; the icon, the percent text and the stored value stay as
            // they were.
            LogUtil.e("琅琊榜电子书下载失败" + msg);
        }


        @Override
        public void onCancelled() {
            super.onCancelled();
            downImg.setImageResource(R.drawable.icon_start);
            // The last reported rate is stored, so a download cancelled at 40 is shown later by
            // getItemView with the start icon and 40%.
            PreferencesUtils.putInt(ScripturesActivity.this, "MEDIA_BOOK_DOWNLOAD" + currentPosition, rate);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The downloads are stopped when the screen is destroyed.
        for (HttpHandler httpHandler : httpHandlers) {
            httpHandler.cancel();
        }
    }
}
