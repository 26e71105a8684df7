/*
 * Binds the views of SermonListActivity and sends their events back to it. inject looks up the
 * list, the top-bar title and the top-bar right text in source, stores them in the activity's
 * fields and attaches item-click and click listeners. reset clears those fields again.
 */
package com.zalletec.buddhism.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalletec.buddhism.R;

public class SermonListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalletec.buddhism.activities.SermonListActivity target, Object source) {
    View view;
    // The description string names the field and method this view serves, so a missing view is
    // reported against them.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView' and method 'onItemClick'");
    target.mListView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'mTopbarTitle'");
    target.mTopbarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.topbar_right_text, "field 'rightText' and method 'onClick'");
    target.rightText = (TextView) view;
    // The activity's onClick is reached through doClick, so it receives only the clicks that the
    // debouncing listener lets through.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the three fields are nulled here, and the listeners that inject attached stay on the
   * views.
   */
  public static void reset(com.zalletec.buddhism.activities.SermonListActivity target) {
    target.mListView = null;
    target.mTopbarTitle = null;
    target.rightText = null;
  }
}
