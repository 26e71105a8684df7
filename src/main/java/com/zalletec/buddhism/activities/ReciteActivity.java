/*
 * Shows a paged list of recitation audio items fetched from the server and lets each row download
 * its mp3 file. onCreate binds the views, attaches the adapter and scroll listener, and requests
 * page 1. The response listener then fills the adapter, and onScrollStateChanged asks for the next
 * page when the list comes to rest near its end while loaded pages still cover fewer than mTotal
 * rows. Tapping a row opens MusicActivity with the row id. Tapping a row's download icon first
 * fetches the item's detail for its file URL, then starts a download whose progress and finished
 * state are kept in preferences keyed by row position.
 */
package com.zalletec.buddhism.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.constants.Constants;
import com.zalletec.buddhism.models.Recite;
import com.zalletec.buddhism.models.ReciteDetail;
import com.zalletec.buddhism.network.GsonRequest;
import com.zalletec.buddhism.utils.PreferencesUtils;
import com.zalletec.buddhism.utils.StringUtils;
import com.zalletec.buddhism.utils.URLUtils;
import com.zalletec.buddhism.views.adpters.SimpleBaseAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReciteActivity extends BaseActivity implements AbsListView.OnScrollListener{

    @InjectView(R.id.topbar_title) TextView mTopbarTitle;
    @InjectView(R.id.listView) ListView mListView;
    @InjectView(R.id.topbar_right_text) TextView rightText;

    /**
     * Created in onCreate and filled only through replaceOrAdd in the page response listener.
     */
    private ReciteAdapter mReciteAdpter;
    /**
     * Row count reported by the last accepted page; compared with mPage times the page size to
     * decide whether another page exists.
     */
    private int mTotal;
    /**
     * Last page accepted by the response listener; starts at 1 to match the request made in
     * onCreate.
     */
    private int mPage = 1;

    boolean isPause = false;

    /**
     * Set by the latest detail response and read when the download Runnable runs; one field serves
     * every row.
     */
    String mp3FileUrl = "";

    /**
     * Destination of the most recent download; downMp3File copies it into a local before the
     * detail request, so a later tap does not change an earlier download's path.
     */
    String target = "";
    /** Every download started here, all cancelled when the screen goes. */
    List<HttpHandler> httpHandlers = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_topbar);
        // Must follow setContentView so the annotated views exist to be found.
        ButterKnife.inject(this);

        mTopbarTitle.setText("经咒诵读");
        rightText.setVisibility(View.VISIBLE);

        mListView.setAdapter(mReciteAdpter = new ReciteAdapter(null));
        mListView.setOnScrollListener(this);

        request(1);
    }

    @OnClick(R.id.topbar_right_text)
    public void onClick(View v){
        // Only the top-bar right text is handled; it opens LocalMediaListActivity with
        // LOCAL_FILE_TYPE set to Constants.AUDIO.
        switch (v.getId()){
            case R.id.topbar_right_text:
                Intent intent = new Intent(this, LocalMediaListActivity.class);
                intent.putExtra("LOCAL_FILE_TYPE", Constants.AUDIO);
                startActivity(intent);
                break;
        }
    }

    private void request(int page){
        // The page number goes into both the URL and the listener, so the handler knows which page
        // a response holds.
        addToRequestQueue(new GsonRequest<>(URLUtils.getReciteURL(page), Recite.class, responseListener(page), errorListener()));
    }

    /**
     * Page 1 replaces the rows and the page after the last one loaded is appended; any other page,
     * such as one asked for twice, is dropped.
     */
    private Response.Listener<Recite> responseListener(final int page){
        return new Response.Listener<Recite>() {
            @Override
            public void onResponse(Recite recite) {
                if (recite == null) {
                    toast(R.string.try_later);
                } else if (page == 1 || page == mPage + 1) {
                    // Example: after pages 1 and 2, mPage is 2, so a late second response for page
                    // 2 fails both tests and is ignored, while page 3 is appended.
                    mPage = page;
                    mTotal = recite.getTotal();
                    mReciteAdpter.replaceOrAdd(recite.getData(), page == 1);
                }
            }
        };
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // load the next page of 20 items once the list nears its end
        if(scrollState == SCROLL_STATE_IDLE
                && mListView.getLastVisiblePosition() >= (mListView.getCount() - 1 - 5)){
            // Repeated idle events can request the same page more than once before it arrives; the
            // response listener drops the duplicate.
            if(mPage * Constants.Default_PAGE_SIZE < mTotal){
                request(mPage + 1);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

    @OnItemClick(R.id.listView)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // The item at the clicked position is a Recite.Row; its id is passed to MusicActivity
        // under the ID extra.
        Recite.Row item = (Recite.Row)parent.getItemAtPosition(position);
        Intent intent = getIntent(MusicActivity.class);
        intent.putExtra("ID", item.getId());
        startActivity(intent);

    }

    /**
     * getItemView fills the holder's views for each row of listitem_recite and returns the
     * convertView it was given.
     */
    private class ReciteAdapter extends SimpleBaseAdapter<Recite.Row> {
        public ReciteAdapter(List<Recite.Row> data) {
            super(ReciteActivity.this, data);
        }

        @Override
        public int getItemResource() {
            return R.layout.listitem_recite;
        }

        @Override
        public View getItemView(final int position, View convertView, ViewHolder holder) {
            TextView title = holder.getView(R.id.recite_title);
            TextView duration = holder.getView(R.id.recite_duration);
            final ImageView downloadImg = holder.getView(R.id.download_img);
            //下载中的百分比
            TextView downRateTx = holder.getView(R.id.download_rate);

            Recite.Row item = getItem(position);

            title.setText(StringUtils.nullStrToEmpty(item.getTitle()));
            duration.setText(StringUtils.nullStrToEmpty(item.getTime()));

            // Percent saved when a download was cancelled, keyed by row position. Only values
            // strictly between 0 and 100 are shown, so 0 (nothing saved) and 100 leave the text
            // empty.
            int downRate = PreferencesUtils.getInt(ReciteActivity.this, "MEDIA_AUDIO_DOWNLOADED" + position, 0);
            if(downRate > 0 && downRate < 100){
                downRateTx.setText(downRate + "%");
            } else {
                downRateTx.setText("");
            }

            initDownloadImg(downloadImg, position, item.getId(), item.getTitle(), downRateTx, downRate);
            return convertView;
        }
    }

    private void initDownloadImg(final ImageView downloadImg, final int position, final String id, final String fileName, final TextView downRatetx, final int downRate){
        // Read once per bind and captured by the listener: a tap starts a download only if the row
        // was not marked finished when it was last bound.
        final boolean isMp3Download = PreferencesUtils.getBoolean(this, "MEDIA_AUDIO" + position, false);
        if(isMp3Download){
            downloadImg.setImageResource(R.drawable.icon_download_ok);
        }else{
            downloadImg.setImageResource(R.drawable.icon_download_default);
        }

        downloadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isMp3Download){
                    downMp3File(position, id, fileName, downloadImg, downRatetx);
                }
            }
        });

    }

    /**
     * Fetches the item's detail, then runs download only if the detail has a non-blank file URL. A
     * null detail shows a try-later toast, and a blank URL does nothing.
     */
    private void request(String id, final Runnable download){
        addToRequestQueue(new GsonRequest<ReciteDetail>(URLUtils.getReciteDetailURL(id), ReciteDetail.class, responseListenerMp3Url(download), errorListener()));
    }

    private Response.Listener<ReciteDetail> responseListenerMp3Url(final Runnable download){
        return new Response.Listener<ReciteDetail>() {
            @Override
            public void onResponse(ReciteDetail reciteDetail) {
                if (reciteDetail == null) {
                    toast(R.string.try_later);
                } else {
                    if(StringUtils.isNotBlank(reciteDetail.getFile_url())) {
                        // Stored in the shared field rather than passed, so the Runnable reads
                        // whatever URL the latest detail response set.
                        mp3FileUrl = reciteDetail.getFile_url();
                        download.run();
                    }
                }
            }
        };
    }

    public void downMp3File(final int position, final String id, final String fileName, final ImageView downloadImg, final TextView downRate){
        final HttpUtils httpUtils = new HttpUtils();

        // The file name is the item title, so the path is checked to resolve inside the audio
        // folder; a title with .. segments can point elsewhere, and then the download is refused.
        target = Constants.DEFAULT_DIRECTORY + "audio/" + fileName + ".mp3";
        if(!isInsideDirectory(new File(Constants.DEFAULT_DIRECTORY + "audio/"), new File(target))){
            toast("下载失败");
            return;
        }

        final String file = target;
        request(id, new Runnable() {
            @Override
            public void run() {
                // The returned handler is kept so onDestroy can cancel the download.
                httpHandlers.add(httpUtils.download(mp3FileUrl, file, true, true, new RequestCallBack<File>() {
                    /** The last percent reported by this download. */
                    int rate = 0;

                    @Override
                    public void onStart() {
                        super.onStart();
                        downloadImg.setImageResource(R.drawable.icon_pause);
                        LogUtil.e("开始下载");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        downloadImg.setImageResource(R.drawable.icon_download_ok);
                        downRate.setText("");
                        // Written under the key initDownloadImg reads, so later binds show the
                        // done icon and ignore taps.
                        PreferencesUtils.putBoolean(ReciteActivity.this, "MEDIA_AUDIO" + position, true);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        // Example: total 5,000,000 and current 1,250,000 give 125,000,000 /
                        // 5,000,000 = 25; the multiplication happens in long before the cast to
                        // int.
                        rate = (int) (current * 100 / total);
                        downRate.setText(rate + "%");
                    }

                    @Override
                    public void onCancelled() {
                        super.onCancelled();
                        downloadImg.setImageResource(R.drawable.icon_start);
                        // Saved under the same position key getItemView reads, so the row shows
                        // this percent when it is bound again.
                        PreferencesUtils.putInt(ReciteActivity.this, "MEDIA_AUDIO_DOWNLOADED" + position, rate);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        toast("下载失败");
                        downloadImg.setImageResource(R.drawable.icon_download_default);
                    }
                }));
            }
        });

    }

    private static boolean isInsideDirectory(File dir, File file){
        try {
            // The trailing separator keeps a sibling such as audio2 from passing a prefix test
            // against audio; canonical paths resolve .. before the comparison.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside, so the download is refused.
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels each download started on this screen so its callbacks no longer drive this
        // screen's views.
        for (HttpHandler httpHandler : httpHandlers) {
            httpHandler.cancel();
        }
    }
}
