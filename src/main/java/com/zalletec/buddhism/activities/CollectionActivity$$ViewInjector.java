/*
 * Looks up CollectionActivity's title TextView and ListView by resource id for inject, and reset
 * nulls both fields again.
 */
package com.zalletec.buddhism.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalletec.buddhism.R;

public class CollectionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CollectionActivity target, Object source) {
    View view;
    // The description string appears in the error thrown when this required view is missing.
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'mTopbarTitle'");
    target.mTopbarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (ListView) view;
  }

  public static void reset(CollectionActivity target) {
    target.mTopbarTitle = null;
    target.mListView = null;
  }
}
