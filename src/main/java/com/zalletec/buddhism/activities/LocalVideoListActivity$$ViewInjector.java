/*
 * Binds LocalVideoListActivity's title field to the topbar_title view of the given source, failing
 * if it is absent; reset sets it back to null.
 */
package com.zalletec.buddhism.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalletec.buddhism.R;

public class LocalVideoListActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final LocalVideoListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'title'");
    target.title = (TextView) view;
  }

  public static void reset(LocalVideoListActivity target) {
    target.title = null;
  }
}
