/*
 * Shows a fixed list of eight product categories under a titled top bar. onCreateView inflates the
 * layout, injects the views and sets the title, then builds mTitles and the adapter. The adapter
 * takes each row's title from mTitles by position and alternates two pairs of sample pictures
 * between even and odd rows. Unlike BaseFragment it extends the support Fragment directly, so it
 * only resets the injected views when its view is destroyed.
 */
package com.zalletec.buddhism.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalletec.buddhism.R;
import com.zalletec.buddhism.views.adpters.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClassificationFragment extends Fragment {
    private List<String> mTitles;
    @InjectView(R.id.topbar_title)
    TextView mTopbarTitle;
    @InjectView(R.id.listView)
    ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listview_topbar, container, false);
        ButterKnife.inject(this, view);
        mTopbarTitle.setText("分类");
        initListView();
        return view;
    }

    /**
     * mTitles must be filled before the adapter is set, because getItemView reads it by position.
     */
    private void initListView() {
        mTitles = new ArrayList<String>();
        mTitles.add("佛珠、手串");
        mTitles.add("佛坛工具");
        mTitles.add("香烛、灯油");
        mTitles.add("佛像");
        mTitles.add("工艺品");
        mTitles.add("僧服、绣品");
        mTitles.add("密宗用品");
        mTitles.add("风水用品、转运护身");
        // The adapter's own list only sets the row count. split with limit 8 gives at most 8
        // pieces, and these 16 characters give exactly 8, matching the eight titles. Any longer
        // split list would make mTitles.get(position) go out of range.
        mListView.setAdapter(new ClassificationAdapter(Arrays.asList("wwwwwwwwwwwwwwww".split("", 8))));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private class ClassificationAdapter extends SimpleBaseAdapter<String> {

        public ClassificationAdapter(List<String> data) {
            super(getActivity(), data);
        }

        @Override
        public int getItemResource() {
            return R.layout.listitem_classification;
        }

        @Override
        public View getItemView(int position, View convertView
                , SimpleBaseAdapter.ViewHolder holder) {
            TextView title = (TextView) holder.getView(R.id.classification_title);
            ImageView pic_0 = (ImageView) holder.getView(R.id.classification_pic_0);
            ImageView pic_1 = (ImageView) holder.getView(R.id.classification_pic_1);
            title.setText(mTitles.get(position));
            // Even rows get examples 0 and 1, and odd rows get 2 and 3. For example, position 4
            // shows 0 and 1, and position 5 shows 2 and 3.
            pic_0.setImageResource(position % 2 == 0 ? R.drawable.classification_example_0 : R.drawable.classification_example_2);
            pic_1.setImageResource(position % 2 == 0 ? R.drawable.classification_example_1 : R.drawable.classification_example_3);
            return convertView;
        }
    }
}
