/*
 * Binds GuideActivity's pager field to the R.id.home_pager view for ButterKnife.inject, failing if
 * that view is absent, while reset sets the field back to null.
 */
package com.zalletec.buddhism.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.zalletec.buddhism.R;

public class GuideActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final GuideActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_pager, "field 'mPager'");
    target.mPager = (ViewPager) view;
  }

  public static void reset(GuideActivity target) {
    target.mPager = null;
  }
}
