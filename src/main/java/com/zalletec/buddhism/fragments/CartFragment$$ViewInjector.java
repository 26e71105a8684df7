/*
 * Butter Knife binding for CartFragment. It finds the title, list and total-price views by id in
 * the given source, casts them into the fragment's fields, and wires the submit button to the
 * fragment's no-argument onClick through a debouncing listener. findRequiredView fails with the
 * given description when an id is absent. reset nulls the three view fields but leaves the click
 * listener on its view.
 */
package com.zalletec.buddhism.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalletec.buddhism.R;

// Generated code from Butter Knife. Do not modify!
public class CartFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CartFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'mTopbarTitle'");
    target.mTopbarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.cart_total_price, "field 'mTotalPrice'");
    target.mTotalPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.cart_submit, "method 'onClick'");
    // DebouncingOnClickListener ignores a second tap that comes before the first one is handled,
    // so a double tap on submit calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(
          );
        }
      });
  }

  public static void reset(CartFragment target) {
    target.mTopbarTitle = null;
    target.mListView = null;
    target.mTotalPrice = null;
  }
}
