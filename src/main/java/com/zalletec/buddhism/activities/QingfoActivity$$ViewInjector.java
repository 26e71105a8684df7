/*
 * Binds QingfoActivity's title text and view pager by resource id, and throws at inject time if
 * the layout lacks either view. reset sets both fields back to null, and nothing else is wired
 * here.
 */
package com.zalletec.buddhism.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalletec.buddhism.R;

public class QingfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalletec.buddhism.activities.QingfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'mTopbarTitle'");
    target.mTopbarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.qinfo_pager, "field 'mQinfoPager'");
    target.mQinfoPager = (ViewPager) view;
  }

  public static void reset(com.zalletec.buddhism.activities.QingfoActivity target) {
    target.mTopbarTitle = null;
    target.mQinfoPager = null;
  }
}
