/*
 * Adapter for Video rows that pairs each row position with the thumbnail at the same index in
 * photos. A caller fills that list one image at a time through addPhoto.
 */
package com.zalletec.buddhism.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalletec.buddhism.R;
import com.zalletec.buddhism.models.LoadedImage;
import com.zalletec.buddhism.models.Video;
import com.zalletec.buddhism.views.adpters.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Video rows with the thumbnails added so far, in the order of the videos
 */
public class LocalVideoListViewAdapter extends SimpleBaseAdapter<Video> {
    private List<LoadedImage> photos = new ArrayList<>();

    public LocalVideoListViewAdapter(Context context, List<Video> data) {
        super(context, data);
    }

    /**
     * Only appends. The list is not redrawn here, so the caller has to refresh the adapter before
     * the new thumbnail appears.
     */
    public void addPhoto(LoadedImage image) {
        photos.add(image);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_localvideo_list;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        ImageView img = holder.getView(R.id.video_img);
        TextView title = holder.getView(R.id.video_title);
        // Rows past the thumbnails loaded so far are not cleared. For example, with 3 photos,
        // position 5 keeps whatever image its recycled view held.
        if (position < photos.size()) {
            img.setImageBitmap(photos.get(position).getBitmap());
        }
        // The title is the video's full path rather than a display name.
        title.setText(getItem(position).getPath());
        return convertView;
    }
}
