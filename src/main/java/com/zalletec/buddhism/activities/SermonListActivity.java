/*
 * Shows one master's sermon videos as a paged list and lets each row be played or downloaded.
 * onCreate reads MASTER and ID from the intent and, when ID is present, request fetches page 1.
 * The response listener fills the adapter and, when the request was made today, saves the rows as
 * VideoInfo records. Scrolling near the end asks for the next page while more remain. A row's
 * download icon starts or cancels an HttpUtils download through the shared httpHandler. The
 * callbacks write progress to VideoInfo and to preferences keyed by path and position, and
 * getItemView and isDownloaded read that progress back.
 */
package com.zalletec.buddhism.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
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

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.android.volley.Response;
import com.facebook.stetho.common.LogUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.constants.Constants;
import com.zalletec.buddhism.greenbean.DBManager;
import com.zalletec.buddhism.greenbean.LocalVideoBean;
import com.zalletec.buddhism.models.SermonList;
import com.zalletec.buddhism.models.VideoInfo;
import com.zalletec.buddhism.network.GsonRequest;
import com.zalletec.buddhism.utils.LocalUtils;
import com.zalletec.buddhism.utils.PreferencesUtils;
import com.zalletec.buddhism.utils.StringUtils;
import com.zalletec.buddhism.utils.TimeUtils;
import com.zalletec.buddhism.utils.URLUtils;
import com.zalletec.buddhism.views.adpters.SimpleBaseAdapter;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SermonListActivity extends BaseActivity implements AbsListView.OnScrollListener {

    public static final String TAG = "SermonListActivity";

    /**
     * The three injected views are assigned by ButterKnife.inject in onCreate, before any of them
     * is used.
     */
    @InjectView(R.id.listView) ListView mListView;
    @InjectView(R.id.topbar_title) TextView mTopbarTitle;
    private SermonListAdapter mAdapter;
    @InjectView(R.id.topbar_right_text) TextView rightText;

    /**
     * The last page loaded, from 1. Page 1 replaces the adapter rows and later pages are appended.
     */
    private int mPage = 1;
    /**
     * Total row count reported by the last accepted response; onScrollStateChanged compares it
     * with the rows loaded so far.
     */
    private int mTotal;

    private String master;
    private String id;
    /**
     * Holds the path most recently built by insertDB, getItemView or downloadVideo, because each
     * of them overwrites it.
     */
    String target = "";
    String vodeo_download = "";
    /**
     * Only the latest download's handler is kept, so a pause tap or onDestroy cancels only that
     * one.
     */
    HttpHandler httpHandler = null;
    /**
     * One flag for all rows. It is set after a tap starts a download or opens the confirmation
     * dialog, and cleared by a pause tap, by the dialog's cancel, on success and on failure.
     */
    public boolean isPause = false;
    /**
     * Maps a row position to true once that row's download succeeds.
     */
    Map<Integer, Boolean> downloanState = new HashMap<>();
    VideoInfo downloadVideoInfo = null;
    SharedPreferences mSharedPreferences = null;


    private DBManager dbManager;
    /**
     * Last percentage computed in onLoading; onCancelled stores it as the partial progress.
     */
    int rate = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_topbar);
        ButterKnife.inject(this);
        // The right-hand top-bar text opens the local video list, so it is shown on this screen.
        rightText.setVisibility(View.VISIBLE);


        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        master = getIntent().getStringExtra("MASTER");
        Log.e(TAG, String.valueOf(master));
        mTopbarTitle.setText(StringUtils.isBlank(master) ? "法师": master);

        // The adapter starts with no rows passed in; the first response fills it through
        // replaceOrAdd.
        mListView.setAdapter(mAdapter = new SermonListAdapter(null));
        mListView.setOnScrollListener(this);
        id = getIntent().getStringExtra("ID");
        // Without an ID no request is made and the list stays as created.
        if (StringUtils.isNotBlank(id))
            request(1);
    }

    /**
     * Both ButterKnife and the view injector route the top-bar text's click here; the switch acts
     * only on that id.
     */
    @OnClick(R.id.topbar_right_text)
    public void onClick(View v){
        switch (v.getId()){
            case R.id.topbar_right_text:
                Intent intent = new Intent(this,LocalVideoListActivity.class);
                startActivity(intent);

                break;
        }
    }


    /**
     * Saves every row of the response as a new VideoInfo with no progress and not downloaded. All
     * saves share one ActiveAndroid transaction, so they are committed together or not at all.
     */
    private void insertDB(SermonList list){
        if(list != null){
            ActiveAndroid.beginTransaction();
            VideoInfo result = null;
            try {
                for (int i = 0; i <list.getData().size(); i++) {
                    SermonList.Row rw = list.getData().get(i);
                    // This path is built for each row but not stored in the model; it only leaves
                    // the last row's path in target.
                    target =  Constants.DEFAULT_DIRECTORY+"video/"+rw.getName()+".mp4";
                    VideoInfo model = new VideoInfo();
                    model.setVideoId(rw.getId());
                    model.setName(rw.getName());
                    model.setPath(rw.getUrl());
                    model.setFinished(0);
                    model.setLength(0);
                    model.setMaster(master);
                    model.setIsDownload(false);
                    model.setTime(rw.getTime());
                    model.save();
                    // result ends as the last saved model and is used only for the log line.
                    result=model;
                }
                if (result != null) {
                    LogUtil.e("插入数据成功：" + result.toString());
                }
                // Marked successful only after the loop ends; an exception from any save skips
                // this line, and endTransaction then rolls the whole batch back.
                ActiveAndroid.setTransactionSuccessful();


            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }


    /**
     * Binds SermonList rows to listitem_recite views and wires each row's download icon.
     */
    private class SermonListAdapter extends SimpleBaseAdapter<SermonList.Row> {

        public static final String TAG = "SermonListAdapter";

        public SermonListAdapter(List<SermonList.Row> data) {
            super(SermonListActivity.this, data);
        }

        @Override
        public int getItemResource() {
            return R.layout.listitem_recite;
        }

        @Override
        public View getItemView(final int position, View convertView, ViewHolder holder) {
            final TextView title = holder.getView(R.id.recite_title);
            final TextView duration = holder.getView(R.id.recite_duration);
            final TextView downRate = holder.getView(R.id.download_rate);
            final ImageView downloadImg = holder.getView(R.id.download_img);

            final SermonList.Row item = getItem(position);


            title.setText(StringUtils.nullStrToEmpty(item.getName()));
            duration.setText(StringUtils.nullStrToEmpty(item.getTime()));

            // Download progress is stored in preferences under a key built from the target path and position
            target =  Constants.DEFAULT_DIRECTORY+"video/"+item.getName()+".mp4";
            // For a row named A at position 3, the key is MEDIA_VIDEO_DOWNLOADED followed by
            // DEFAULT_DIRECTORY, video/A.mp4 and 3. Because position is part of the key, the same
            // video shown at another position reads a different entry.
            int finished = PreferencesUtils.getInt(SermonListActivity.this,"MEDIA_VIDEO_DOWNLOADED"+target+position,0);
            System.out.println("更新成功，配置文件拿出的key值："+"MEDIA_VIDEO_DOWNLOADED"+target+position);
            // 0 means never started, 1 to 99 means partial, and 100 means complete. A never started
            // row takes back the title colour that a recycled finished row had greyed. Any other
            // value leaves the views as the recycled row had them.
            if(finished == 0){
                downloadImg.setImageResource(R.drawable.icon_download_default);
                title.setTextColor(Color.parseColor("#333333"));
            }else if(finished > 0 && finished < 100){
                downRate.setText(finished+"%");
                downloadImg.setImageResource(R.drawable.icon_start);

            }else if(finished == 100){
                downloadImg.setImageResource(R.drawable.icon_download_ok);
                title.setTextColor(Color.GRAY);
            }


            downloadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("点击了视频下载的按钮");
                    // A row whose stored progress is 100 is not downloaded again. Otherwise, with
                    // isPause false a tap starts a download; once isPause is set, the next tap
                    // cancels the handler instead.
                    if (isDownloaded(item, position)) {
                        SermonListActivity.this.toast("该文件已下载完毕,请到本地列表查看");

                    } else {
                        if (isPause) {
                            SermonListActivity.this.toast("暂停下载");
                            if (httpHandler != null) {
                                httpHandler.cancel();
                            }
                            downloadImg.setImageResource(R.drawable.icon_start);
                            isPause = false;
                        } else {
                            SermonListActivity.this.toast("文件正在下载，请稍后");
                            downloadImg.setImageResource(R.drawable.icon_pause);

                            // These values are captured for the download and dialog closures,
                            // which run after getItemView has returned.
                            final String url = data.get(position).getUrl();
                            final String fileName = data.get(position).getName();
                            final int videoId = data.get(position).getId();
                            Log.e(TAG,url);
                            Log.e(TAG,data.get(position).toString());

                            // On WiFi the download starts at once, with no confirmation.
                            if (LocalUtils.isWifiConnected(context)) {
                                downloadVideo(item, position, url, fileName, videoId, downloadImg, downRate);
                            } else {

                                // Away from WiFi the download waits for confirmation. Choosing
                                // cancel closes the dialog and shows the row as before the tap.
                                new AlertDialog.Builder(context).setTitle("提示：").setMessage("当前不是WiFi环境，下载将消耗数据流量，请确认是否下载？").setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                downloadVideo(item, position, url, fileName, videoId, downloadImg, downRate);
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        isPause = false;
                                        mAdapter.notifyDataSetChanged();
                                    }
                                })
                                        .show();
                            }
                            // This runs before either dialog button can, because show returns at
                            // once; the cancel button later puts the flag back to false.
                            isPause = true;
                        }

                    }
                }
            });

            return convertView;
        }
    }



        /**
         * Queues the request for this page of this ID and stores today's day of year. The
         * response handler compares against that stored day.
         */
        private void request(int page) {
        // The listener is built with this page number, so the response handler can tell which page
        // arrived.
        addToRequestQueue(new GsonRequest<>(URLUtils.getSermonListURL(id, page), SermonList.class, responseListener(page), errorListener()));

            // Volley delivers responses on the main thread, so this day is stored before
            // onResponse reads it.
            mSharedPreferences.edit().putInt("TODAY_FIRST_RUN_VIDEO", TimeUtils.getDayofYear()).apply();
    }

    private Response.Listener<SermonList> responseListener(final int page) {
        return new Response.Listener<SermonList>() {

            @Override
            public void onResponse(SermonList response) {
                // A null response only shows a retry message, and mPage and the rows are left
                // unchanged.
                if (response == null) {
                    toast(R.string.try_later);
                } else if (page == 1 || page == mPage + 1) {
                    toast(response.getStatus());
                    mPage = page;
                    // mTotal is refreshed from every accepted page, so the paging limit follows
                    // the server's latest count.
                    mTotal = response.getTotal();
                    // The second argument is true only for page 1, which replaces the rows. The
                    // page after the last one loaded appends; any other, such as one asked for
                    // twice, is dropped.
                    mAdapter.replaceOrAdd(response.getData(), page == 1);

                    // Store the list locally only when it was requested today
                    int runDay = mSharedPreferences.getInt("TODAY_FIRST_RUN_VIDEO", 0);
                    if (runDay == TimeUtils.getDayofYear()) {
                        insertDB(response);
                    }
                }
            }
        };
    }


    /**
     * Looks up the first VideoInfo with this videoId, keeps it in downloadVideoInfo and returns
     * the same object.
     */
    private VideoInfo query(int videoId) {
        LogUtil.e("videoId = " + videoId);
        downloadVideoInfo = new Select().from(VideoInfo.class).where("videoId = ?", videoId).executeSingle();
        return downloadVideoInfo;
    }


    /**
     * Reached for a tap on a list row, through the view injector's item-click listener.
     */
    @OnItemClick(R.id.listView)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SermonList.Row item = (SermonList.Row) parent.getItemAtPosition(position);

        Intent intent = getIntent(VideoViewBufferActivity.class);
        // When this row is downloaded, the local file path is played. Otherwise the row's URL is
        // streamed.
        if(isDownloaded(item, position)){
            String  path=Constants.DEFAULT_DIRECTORY+"video/"+item.getName()+".mp4";
            intent.putExtra("URL", path);
        }else{
            intent.putExtra("URL", item.getUrl());
        }

        startActivity(intent);
    }

    /**
     * True when this row's stored progress is 100.
     */
    private boolean isDownloaded(SermonList.Row row, int position) {
        String file = Constants.DEFAULT_DIRECTORY+"video/"+row.getName()+".mp4";
        return PreferencesUtils.getInt(this,"MEDIA_VIDEO_DOWNLOADED"+file+position,0) == 100;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Paging is checked only when scrolling stops. With 30 rows the threshold is 30 - 1 - 5 =
        // 24, so a last visible position of 24 or more counts as near the end.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && mListView.getLastVisiblePosition() >= mListView.getCount() - 1 - 5) {
            // The check uses the last page loaded. With mTotal 45, pages 2 and 3 are requested (20
            // and 40 are below 45), then 60 stops further requests.
            if (mPage * Constants.Default_PAGE_SIZE < mTotal)
                request(mPage + 1);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Adds the bean to the DBManager store unless a stored bean already has the same URL, so the
     * same URL is recorded at most once.
     */
    private void insertGreen(LocalVideoBean localVideoBean) {
        dbManager = DBManager.getInstance(this);
        List<LocalVideoBean> queryLvBeanList = dbManager.queryLvBeanList();
        for (LocalVideoBean bean : queryLvBeanList) {
            if (bean.getUrl().equals(localVideoBean.getUrl())) {
                return;
            }
        }
        dbManager.insertLvBean(localVideoBean);
        System.out.println("插入的数据：" + localVideoBean.toString());
    }


    /**
     * Downloads url to video/<fileName>.mp4 and updates this row's icon and percentage text from
     * the callbacks. A finished download is recorded as a LocalVideoBean.
     */
    private void downloadVideo(final SermonList.Row row, final int position, String url, final String fileName, final int videoId, final ImageView downloadImg, final TextView downRate) {

        // Each download gets its own HttpUtils, but only its handler is kept in httpHandler.
        HttpUtils httpUtils = new HttpUtils();
        target = Constants.DEFAULT_DIRECTORY+"video/"+fileName+".mp4";
        // file keeps this path for the callbacks, because target can be overwritten before they
        // run.
        final String file = target;
        // The target must resolve inside the video directory. A name that leads elsewhere resets
        // the icon and no download starts.
        if (!isInsideDirectory(new File(Constants.DEFAULT_DIRECTORY + "video/"), new File(target))) {
            LogUtil.e("下载失败" + target);
            downloadImg.setImageResource(R.drawable.icon_download_default);
            return;
        }
        httpHandler = httpUtils.download(url, target, true, true, new RequestCallBack<File>() {
            @Override
            public void onStart() {
                super.onStart();
                downloadImg.setImageResource(R.drawable.icon_pause);
                System.out.println("开始下载");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        // The multiplication is done in long before dividing. For example, current
                        // 500000 of total 2000000 gives 50000000 / 2000000 = 25.
                        rate = (int) ((current * 100) / total);
                        downRate.setText(rate + "%");
                        System.out.println("下载中");
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                row.setIsdownload(true);
                isPause = false;
                insertGreen(new LocalVideoBean(videoId + "", fileName, url, row.getTime()));
                mAdapter.notifyDataSetChanged();
                downloadImg.setImageResource(R.drawable.icon_download_ok);
                downloadImg.setClickable(false);
                downRate.setVisibility(View.GONE);
                downloanState.put(position, true);
                System.out.println("下载成功");

                // Completion is recorded in VideoInfo and as 100 in preferences, the value that
                // getItemView and isDownloaded treat as finished.
                new Update(VideoInfo.class).set("finished = ?", 100).where("videoId = ?",videoId).execute();
                selectAll();
                PreferencesUtils.putInt(SermonListActivity.this,"MEDIA_VIDEO_DOWNLOADED"+file+position,100);
                System.out.println("下载成功，配置文件保存的key值："+"MEDIA_VIDEO_DOWNLOADED"+file+position);
            }

            @Override
            public void onCancelled() {
                super.onCancelled();

                // A cancel before any progress stores nothing, so the row keeps its earlier stored
                // value.
                if(rate > 0){
                    new Update(VideoInfo.class).set("finished = ?", rate).where("videoId = ?",videoId).execute();
                    selectAll();
                    PreferencesUtils.putInt(SermonListActivity.this,"MEDIA_VIDEO_DOWNLOADED"+file+position,rate);
                    System.out.println("下载中，配置文件保存的key值："+"MEDIA_VIDEO_DOWNLOADED"+file+position);
                }

                LogUtil.e("取消下载，当前下载进度为" + rate + "%");
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e("下载失败" + s);
                e.printStackTrace();
                // After a failure the shared flag is cleared, so the next tap on a row starts a
                // download instead of cancelling.
                isPause = false;
                downloadImg.setImageResource(R.drawable.icon_download_default);
            }
        });
    }

    /**
     * Canonical paths resolve ".." segments and links before the comparison. The appended
     * separator keeps a sibling directory such as video2 from matching the video prefix. Any
     * IOException counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Creates the file only when the directory did not exist and mkdirs succeeded; when the
     * directory already exists nothing is created.
     */
    private void createFile(String filePath, String name) {
        File destDir = new File(filePath);
        if (!destDir.exists()) {
            boolean mkDirs = destDir.mkdirs();
            if (mkDirs) {
                File file = new File(destDir, name);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the latest download when the activity is destroyed, since its callbacks update
        // this activity's views.
        if (httpHandler != null) {
            httpHandler.cancel();
        }
    }

        /**
         * Loads every VideoInfo record and logs them; it is called after each progress update to
         * VideoInfo.
         */
        private  void selectAll(){
            List<VideoInfo> list = new Select().all().from(VideoInfo.class).execute();
            LogUtil.e(list.toString());
        }
}
