/*
 * Binds PrayActivity's title, list and top bar right text views from the source, and sends clicks
 * on the right text to the activity's onClick; reset nulls all three fields.
 */
package com.zalletec.buddhism.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.zalletec.buddhism.R;

public class PrayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalletec.buddhism.activities.PrayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'mTopbarTitle'");
    target.mTopbarTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.topbar_right_text, "field 'mTopbarRightText' and method 'onClick'");
    target.mTopbarRightText = (android.widget.TextView) view;
    // Clicks go through ButterKnife's DebouncingOnClickListener, which ignores clicks that arrive
    // before its re-enable step, posted after each handled click, has run.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.zalletec.buddhism.activities.PrayActivity target) {
    target.mTopbarTitle = null;
    target.mListView = null;
    target.mTopbarRightText = null;
  }
}
