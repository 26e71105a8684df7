/*
 * List adapter that shows each downloaded LocalVideoBean's name and time in an
 * item_localvideo_list row, using SimpleBaseAdapter's ViewHolder lookup.
 */
package com.zalletec.buddhism.adapters;

import android.view.View;
import android.widget.TextView;

import com.zalletec.buddhism.R;
import com.zalletec.buddhism.greenbean.LocalVideoBean;
import com.zalletec.buddhism.views.adpters.SimpleBaseAdapter;

import java.util.List;

public class LocalVideoAdapter extends SimpleBaseAdapter<LocalVideoBean> {

    public LocalVideoAdapter(List<LocalVideoBean> data) {
        // No Context is handed to the base adapter; only the data list is.
        super(null, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_localvideo_list;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView name = holder.getView(R.id.video_title);
        TextView time = holder.getView(R.id.video_time);
        // Name and time are shown exactly as stored, with no formatting.
        LocalVideoBean item = getItem(position);
        name.setText(item.getName());
        time.setText(item.getTime());
        return convertView;
    }
}
