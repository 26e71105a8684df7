/*
 * Binds ReciteActivity's views by resource id. It looks up the list view, the top-bar title and
 * the top-bar right text in the given source and stores them in the target's fields. List item
 * clicks are routed to the target's onItemClick, and right-text clicks reach onClick through a
 * debouncing listener. reset clears the three fields again.
 */
package com.zalletec.buddhism.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalletec.buddhism.R;

public class ReciteActivity$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final ReciteActivity target, Object source) {
    View view;
    // The description names the field and the method bound to this id, and findRequiredView uses
    // it in the error it raises when the id is absent from the source.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView' and method 'onItemClick'");
    target.mListView = (ListView) view;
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
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'mTopbarTitle'");
    target.mTopbarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.topbar_right_text, "field 'rightText' and method 'onClick'");
    target.rightText = (TextView) view;
    // The debouncing listener drops a click that follows too closely on the previous one, so a
    // double tap does not call onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(ReciteActivity target) {
    target.mListView = null;
    target.mTopbarTitle = null;
    target.rightText = null;
  }
}
