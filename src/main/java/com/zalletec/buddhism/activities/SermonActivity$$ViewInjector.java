/*
 * Binds SermonActivity's title text view and grid to their fields by id and passes each grid item
 * click to the activity's onItemClick; reset clears both fields.
 */
package com.zalletec.buddhism.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalletec.buddhism.R;
import com.zalletec.buddhism.views.widgets.HeaderGridView;

public class SermonActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalletec.buddhism.activities.SermonActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'mTopbarTitle'");
    target.mTopbarTitle = (TextView) view;
    // The grid lookup is required, and the cast to AdapterView lets the item listener be set on
    // the HeaderGridView itself.
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGridview' and method 'onItemClick'");
    target.mGridview = (HeaderGridView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
  }

  /**
   * reset drops the view references but leaves the item listener set on the grid.
   */
  public static void reset(com.zalletec.buddhism.activities.SermonActivity target) {
    target.mTopbarTitle = null;
    target.mGridview = null;
  }
}
