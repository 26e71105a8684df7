/*
 * Lists downloaded media files of one kind. The LOCAL_FILE_TYPE intent extra picks audio or video.
 * FileUtils.getFileList then scans the matching subfolder under Constants.DEFAULT_DIRECTORY for
 * .mp3 or .mp4 files, and its callback replaces the adapter's contents. Each row shows an icon for
 * the type, the title and the path. Tapping a row opens VideoViewBufferActivity for video, or
 * MusicActivity otherwise, with the file path as the URL extra.
 */
package com.zalletec.buddhism.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalletec.buddhism.R;
import com.zalletec.buddhism.constants.Constants;
import com.zalletec.buddhism.models.LocalMedia;
import com.zalletec.buddhism.utils.FileUtils;
import com.zalletec.buddhism.views.adpters.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class LocalMediaListActivity extends BaseActivity {
    @InjectView(R.id.topbar_title)
    TextView title;
    @InjectView(R.id.listView)
    ListView listView;

    LocalMediaAdapter adapter;

    List<LocalMedia> localMedias;

    /**
     * Starts at 0 and is overwritten from the intent in initView. Both initData and the row
     * binding switch on it, and initData's switch has no default, so a value matching neither
     * AUDIO nor VIDEO loads nothing.
     */
    int mediaType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_media_list);
        ButterKnife.inject(this);

        initView();
    }

    private void initView() {
        title.setText("本地下载");
        mediaType = getIntent().getIntExtra("LOCAL_FILE_TYPE", 0);
        localMedias = new ArrayList<>();
        // The adapter is created over an empty list before loading starts, so the list view is
        // attached at once and fills only when the callback calls replaceAll.
        adapter = new LocalMediaAdapter(this, localMedias);
        listView.setAdapter(adapter);

        initData();
    }

    private void initData() {
        String filePath;
        switch (mediaType) {
            //语音
            case Constants.AUDIO:
                // No separator is added between the constant and "audio", so any path separator
                // has to come from DEFAULT_DIRECTORY itself.
                filePath = Constants.DEFAULT_DIRECTORY + "audio";
                FileUtils.getFileList(filePath, "*.mp3",
                        new FileUtils.OnFileListCallback() {
                            @Override
                            public void SearchFileListInfo(List<LocalMedia> list) {
                                Log.e("audio", list.toString());
                                adapter.replaceAll(list);
                            }
                        });
                break;
            //视频
            case Constants.VIDEO:
                filePath = Constants.DEFAULT_DIRECTORY + "video";
                FileUtils.getFileList(filePath, "*.mp4",
                        new FileUtils.OnFileListCallback() {
                            @Override
                            public void SearchFileListInfo(List<LocalMedia> list) {
                                Log.e("video", list.toString());
                                adapter.replaceAll(list);
                            }
                        });
                break;
        }
    }

    private class LocalMediaAdapter extends SimpleBaseAdapter<LocalMedia> {
        public LocalMediaAdapter(Context context, List<LocalMedia> data) {
            super(context, data);
        }

        @Override
        public int getItemResource() {
            return R.layout.item_localvideo_list;
        }

        @Override
        public View getItemView(final int position, View convertView, SimpleBaseAdapter<LocalMedia>.ViewHolder holder) {
            ImageView img = holder.getView(R.id.video_img);
            TextView title = holder.getView(R.id.video_title);
            TextView time = holder.getView(R.id.video_time);
            TextView size = holder.getView(R.id.video_size);

            final LocalMedia item = data.get(position);
            switch (mediaType) {
                case Constants.AUDIO:
                    img.setImageResource(R.drawable.icon_music);
                    break;
                case Constants.VIDEO:
                    img.setImageResource(R.drawable.icon_video);
                    break;
            }
            title.setText(item.getTitle());
            time.setText("路径：" + item.getPath());
            size.setText("");

            // A fresh listener is set on every bind, so a reused row opens the item now at this
            // position rather than one it showed earlier; item is final so the click handler can
            // capture it.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any type other than VIDEO, including an unrecognised one, opens
                    // MusicActivity.
                    Intent intent = new Intent(LocalMediaListActivity.this, mediaType == Constants.VIDEO ? VideoViewBufferActivity.class : MusicActivity.class);
                    intent.putExtra("URL", item.getPath());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
