/*
 * Binds LocalMediaListActivity's title and listView fields to the topbar_title and listView views
 * of the given source, failing on a missing view; reset nulls both fields.
 */
package com.zalletec.buddhism.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalletec.buddhism.R;

public class LocalMediaListActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final LocalMediaListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(LocalMediaListActivity target) {
    target.title = null;
    target.listView = null;
  }
}
