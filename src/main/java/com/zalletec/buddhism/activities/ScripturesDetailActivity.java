/*
 * Shows one scripture row passed from the catalogue screen: it takes the parcelable row from the
 * intent, titles the screen with the row's name and gives the row's id and getRow() value to a
 * ScanViewAdapter on the ScanView.
 */
package com.zalletec.buddhism.activities;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalletec.buddhism.R;
import com.zalletec.buddhism.models.Scriptures;
import com.zalletec.buddhism.utils.StringUtils;
import com.zalletec.buddhism.views.adpters.ScanViewAdapter;
import com.zalletec.buddhism.views.widgets.ScanView;

public class ScripturesDetailActivity extends BaseActivity {
    @InjectView(R.id.topbar_title)
    TextView mTopbarTitle;
    @InjectView(R.id.scanview)
    ScanView scanview;

    ScanViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scriptures_detail);
        ButterKnife.inject(this);

        Scriptures.Row row = getIntent().getParcelableExtra("PRACELABLE");
        // Without the extra, nothing past the views is set up: the title stays as the layout has
        // it and the ScanView gets no adapter.
        if (row != null) {
            mTopbarTitle.setText(StringUtils.isNotBlank(row.getName()) ? row.getName() : "典藏经书");
            adapter = new ScanViewAdapter(this, row.getId(), row.getRow());
            System.out.println("返回的数据："+row.toString());
            scanview.setAdapter(adapter);
        }
    }
}
