/*
 * Binds OrderDetailActivity's title TextView and ListView found in the source, and attaches a
 * listener that forwards each list item click, with all four arguments, to the activity's
 * onItemClick; reset sets both fields back to null.
 */
package com.zalletec.buddhism.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.zalletec.buddhism.R;

public class OrderDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalletec.buddhism.activities.OrderDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'mTopbarTitle'");
    target.mTopbarTitle = (android.widget.TextView) view;
    // A view with this id that is not a ListView fails at the cast below with a
    // ClassCastException, before any listener is attached.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView' and method 'onItemClick'");
    target.mListView = (android.widget.ListView) view;
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
  }

  public static void reset(com.zalletec.buddhism.activities.OrderDetailActivity target) {
    target.mTopbarTitle = null;
    target.mListView = null;
  }
}
