/*
 * Looks up ScripturesDetailActivity's title text view and ScanView by id and stores them in its
 * fields; reset sets both back to null.
 */
package com.zalletec.buddhism.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalletec.buddhism.R;
import com.zalletec.buddhism.views.widgets.ScanView;

public class ScripturesDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.zalletec.buddhism.activities.ScripturesDetailActivity target, Object source) {
    View view;
    // Both lookups are required, so a layout lacking either id makes inject fail, naming the
    // field.
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'mTopbarTitle'");
    target.mTopbarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.scanview, "field 'scanview'");
    target.scanview = (ScanView) view;
  }

  public static void reset(com.zalletec.buddhism.activities.ScripturesDetailActivity target) {
    target.mTopbarTitle = null;
    target.scanview = null;
  }
}
