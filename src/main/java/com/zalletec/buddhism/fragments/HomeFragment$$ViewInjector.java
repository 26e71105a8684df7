/*
 * Binds HomeFragment's header views and tab clicks. inject looks up each view by id in source,
 * casts it and stores it in the matching field of target, then sends taps on the three tab
 * containers to target.onClick. reset clears the same ten fields but leaves the listeners on the
 * views. inject has to run before the fragment copies these fields into its tab arrays.
 */
package com.zalletec.buddhism.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalletec.buddhism.R;
import com.zalletec.buddhism.views.widgets.AutoScrollViewPager;

public class HomeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeFragment target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field or method when the id is
    // absent from source, so each of these views has to exist in the inflated header.
    view = finder.findRequiredView(source, R.id.home_pager, "field 'mPager'");
    target.mPager = (AutoScrollViewPager) view;
    view = finder.findRequiredView(source, R.id.home_bless_iv, "field 'mBlessIv'");
    target.mBlessIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.home_bless_tv, "field 'mBlessTv'");
    target.mBlessTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_bless_line, "field 'mBlessLine'");
    target.mBlessLine = view;
    target.mProductIv = (ImageView) finder.findRequiredView(source, R.id.home_product_iv, "field 'mProductIv'");
    view = finder.findRequiredView(source, R.id.home_product_tv, "field 'mProductTv'");
    target.mProductTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_product_line, "field 'mProductLine'");
    target.mProductLine = view;
    target.mFateIv = (ImageView) finder.findRequiredView(source, R.id.home_fate_iv, "field 'mFateIv'");
    view = finder.findRequiredView(source, R.id.home_fate_tv, "field 'mFateTv'");
    target.mFateTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_fate_line, "field 'mFateLine'");
    target.mFateLine = view;
    view = finder.findRequiredView(source, R.id.home_bless, "method 'onClick'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // selects a tab only once. All three tabs share target.onClick, which tells them apart by the
    // view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_product, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_fate, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Takes no source because it only drops the fragment's references to the views, and it never
   * touches the views themselves.
   */
  public static void reset(HomeFragment target) {
    target.mPager = null;
    target.mBlessIv = null;
    target.mBlessTv = null;
    target.mBlessLine = null;
    target.mProductIv = null;
    target.mProductTv = null;
    target.mProductLine = null;
    target.mFateIv = null;
    target.mFateTv = null;
    target.mFateLine = null;
  }
}
