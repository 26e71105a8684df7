/*
 * Binds ScripturesActivity's title, grid and right-hand text view to their fields by id, and
 * routes grid item clicks and right-text clicks to the activity's onItemClick and onClick; reset
 * clears the three fields.
 */
package com.zalletec.buddhism.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalletec.buddhism.R;
import com.zalletec.buddhism.views.widgets.HeaderGridView;

public class ScripturesActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalletec.buddhism.activities.ScripturesActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'mTopbarTitle'");
    target.mTopbarTitle = (TextView) view;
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
    view = finder.findRequiredView(source, R.id.topbar_right_text, "field 'rightText' and method 'onClick'");
    target.rightText = (TextView) view;
    // The debouncing listener drops taps that come too quickly after one already handled, so a
    // double tap does not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.zalletec.buddhism.activities.ScripturesActivity target) {
    target.mTopbarTitle = null;
    target.mGridview = null;
    target.rightText = null;
  }
}
