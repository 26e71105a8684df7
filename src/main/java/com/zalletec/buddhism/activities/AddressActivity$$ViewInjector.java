/*
 * Binds AddressActivity's title TextView and ListView by resource id, casting each found view, and
 * sets both fields back to null in reset.
 */
package com.zalletec.buddhism.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalletec.buddhism.R;

public class AddressActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, AddressActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the string names the field for
    // that error's message.
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'mTopbarTitle'");
    target.mTopbarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (ListView) view;
  }

  public static void reset(AddressActivity target) {
    target.mTopbarTitle = null;
    target.mListView = null;
  }
}
