/*
 * Lists downloaded lecture videos recorded in the local database. initView reads LocalVideoBean
 * rows through the DBManager singleton and shows them with LocalVideoAdapter. A tap builds a path
 * in the video folder under DEFAULT_DIRECTORY from the item's name and opens
 * VideoViewBufferActivity with it. A separate route fills LocalVideoListViewAdapter with
 * thumbnails: loadImages either reuses bitmaps kept across a configuration change or starts an
 * AsyncTask. That task makes a thumbnail for each entry of listVideos and adds it on the UI
 * thread.
 */
package com.zalletec.buddhism.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalletec.buddhism.R;
import com.zalletec.buddhism.adapters.LocalVideoAdapter;
import com.zalletec.buddhism.adapters.LocalVideoListViewAdapter;
import com.zalletec.buddhism.constants.Constants;
import com.zalletec.buddhism.greenbean.DBManager;
import com.zalletec.buddhism.greenbean.LocalVideoBean;
import com.zalletec.buddhism.models.LoadedImage;
import com.zalletec.buddhism.models.Video;

import java.util.List;

public class LocalVideoListActivity extends Activity {

    @InjectView(R.id.topbar_title)
    TextView title;
    private LocalVideoAdapter mApapter;
    ListView mJieVideoListView;
    LocalVideoListViewAdapter mJieVideoListViewAdapter;
    // The no of Videoes
    int videoSize;
    List<Video> listVideos;
    public LocalVideoListActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video_list);
        // Injection fills title from the layout set just above, so it must come before
        // title.setText.
        ButterKnife.inject(this);
        System.out.println("进入法师讲经本地下载页面");
        title.setText("本地下载");
        initView();
    }

    private void initView() {

        DBManager dbManager = DBManager.getInstance(this);
        List<LocalVideoBean> list = dbManager.queryLvBeanList();
        System.out.println("这里执行了1次，数据的长度："+list.size());
        // 绑定对象
        mJieVideoListViewAdapter = new LocalVideoListViewAdapter(this, listVideos);
        mJieVideoListView = (ListView) findViewById(R.id.local_videolist);
        mJieVideoListView.setAdapter(mApapter = new LocalVideoAdapter(list));
        mApapter.notifyDataSetChanged();
        mJieVideoListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the adapter returning the LocalVideoBean for each row from
                // getItemAtPosition.
                LocalVideoBean localVideoBean= (LocalVideoBean) parent.getItemAtPosition(position);
                String fileName=localVideoBean.getName();
                // For example, a bean named lecture1 maps to DEFAULT_DIRECTORY +
                // "video/lecture1.mp4"; the path assumes the name is stored without its extension.
                String path= Constants.DEFAULT_DIRECTORY+"video/"+fileName+".mp4";
                Intent intent=new Intent(LocalVideoListActivity.this,VideoViewBufferActivity.class);
                intent.putExtra("URL", path);
                startActivity(intent);
            }
        });
    }

    private void loadImages() {
        // A non-null value is the LoadedImage array that onRetainNonConfigurationInstance returned
        // before the restart. An empty array starts a fresh load, and the loop below then adds
        // nothing.
        final Object data = getLastNonConfigurationInstance();
        if (data == null) {
            new LoadImagesFromSDCard().execute();
        } else {
            final LoadedImage[] photos = (LoadedImage[]) data;
            if (photos.length == 0) {
                new LoadImagesFromSDCard().execute();
            }
            for (LoadedImage photo : photos) {
                addImage(photo);
            }
        }
    }

    private void addImage(LoadedImage... value) {
        for (LoadedImage image : value) {
            mJieVideoListViewAdapter.addPhoto(image);
            // Notifying after each image redraws the list once per bitmap, so thumbnails appear
            // one by one as they arrive.
            mJieVideoListViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Only rows currently laid out are captured, since getChildCount counts visible children
        // rather than adapter items. Each row's video_img must hold a BitmapDrawable or the cast
        // fails.
        final ListView grid = mJieVideoListView;
        final int count = grid.getChildCount();
        final LoadedImage[] list = new LoadedImage[count];
        for (int i = 0; i < count; i++) {
            final ImageView v = (ImageView) grid.getChildAt(i).findViewById(
                    R.id.video_img);
            list[i] = new LoadedImage(
                    ((BitmapDrawable) v.getDrawable()).getBitmap());
        }
        return list;
    }

    /**
     * 根据只当的文件路径得到文件的缩略图
     *
     * @param videoPath 指定的路径
     * @param width 位图宽
     * @param height 位图高
     * @param kind 模式 MICRO_KIND or MINI_KIND
     * @return 缩略图
     */
    @SuppressWarnings("deprecation")
    private Bitmap getVideoThumbnail(String videoPath, int width,
                                     int height, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        // OPTIONS_RECYCLE_INPUT recycles the full-size frame once it has been scaled to width by
        // height, so only the returned bitmap stays usable.
        return ThumbnailUtils.extractThumbnail(bitmap, width,
                height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }


    // 多线程生成缩略图
    class LoadImagesFromSDCard extends AsyncTask<Object, LoadedImage, Object> {
        @Override
        protected Object doInBackground(Object... params) {
            Bitmap bitmap = null;
            // Indexes listVideos up to videoSize, so videoSize must not exceed the list's size.
            // publishProgress hands each bitmap to onProgressUpdate on the UI thread, where the
            // adapter can be touched. Null thumbnails are skipped.
            for (int i = 0; i < videoSize; i++) {
                bitmap = getVideoThumbnail(listVideos.get(i).getPath(), 120,
                        120, MediaStore.Video.Thumbnails.MINI_KIND);
                if (bitmap != null) {
                    publishProgress(new LoadedImage(bitmap));
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(LoadedImage... value) {
            addImage(value);
        }
    }
}
