/*
 * Binds MainActivity's layout views and tab clicks: inject looks up each required view in source
 * through the finder, casts it into the matching field of target, and wires four tab containers so
 * a click reaches target.onClick. reset later clears the ten view fields. inject must run after
 * the target's layout is in place, because every lookup is required. reset undoes only the field
 * assignments, not the click listeners.
 */
package com.zalletec.buddhism.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalletec.buddhism.R;
import com.zalletec.buddhism.views.widgets.DisableScrollViewPager;

public class MainActivity$$ViewInjector {
  /**
   * The message string passed with each id names the field or method that needs the view, so a
   * failed required lookup can report which binding lacked its view.
   */
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    View view;
    // Each cast must match the view type declared in the layout, or a ClassCastException is thrown
    // here.
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (DisableScrollViewPager) view;
    view = finder.findRequiredView(source, R.id.main_home_iv, "field 'mHomeIv'");
    target.mHomeIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.main_home_tv, "field 'mHomeTv'");
    target.mHomeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.main_classification_iv, "field 'mClassificationIv'");
    target.mClassificationIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.main_classification_tv, "field 'mClassificationTv'");
    target.mClassificationTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.main_vip_iv, "field 'mVipIv'");
    target.mVipIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.main_vip_tv, "field 'mVipTv'");
    target.mVipTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.main_cart_iv, "field 'mCartIv'");
    target.mCartIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.main_cart_tv, "field 'mCartTv'");
    target.mCartTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.main_splash, "field 'mSplash'");
    target.mSplash = (ImageView) view;
    view = finder.findRequiredView(source, R.id.main_home, "method 'onClick'");
    // All four tab containers share one listener body. The debouncing base class drops clicks that
    // arrive too soon after a previous one before doClick runs, and target.onClick then tells the
    // tabs apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_classification, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_vip, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_cart, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  /**
   * Nulls the injected fields so the activity no longer holds its views; the click listeners set
   * in inject stay on the views.
   */
  public static void reset(MainActivity target) {
    target.mViewPager = null;
    target.mHomeIv = null;
    target.mHomeTv = null;
    target.mClassificationIv = null;
    target.mClassificationTv = null;
    target.mVipIv = null;
    target.mVipTv = null;
    target.mCartIv = null;
    target.mCartTv = null;
    target.mSplash = null;
  }
}
