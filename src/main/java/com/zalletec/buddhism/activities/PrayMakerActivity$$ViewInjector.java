/*
 * Binds PrayMakerActivity's seven view fields by resource id and sends clicks on the submit button
 * to its onClick. Each lookup goes through the finder against the given source, and each result is
 * cast to the type its field expects. reset undoes the field part only, setting every bound field
 * back to null.
 */
package com.zalletec.buddhism.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalletec.buddhism.R;

public class PrayMakerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalletec.buddhism.activities.PrayMakerActivity target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error, so a layout missing any of these views fails here at inject time rather
    // than later on first use.
    view = finder.findRequiredView(source, R.id.buddha_spinner, "field 'mBuddhaSpinner'");
    target.mBuddhaSpinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.province_spinner, "field 'mProvinceSpinner'");
    target.mProvinceSpinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.gendar_spinner, "field 'mGendarSpinner'");
    target.mGendarSpinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'mTopbarTitle'");
    target.mTopbarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.buddha_name, "field 'mName'");
    target.mName = (EditText) view;
    view = finder.findRequiredView(source, R.id.buddha_age, "field 'mAge'");
    target.mAge = (EditText) view;
    view = finder.findRequiredView(source, R.id.buddha_return, "field 'mReturn'");
    target.mReturn = (EditText) view;
    view = finder.findRequiredView(source, R.id.pray_submit, "method 'onClick'");
    // The debouncing listener ignores clicks that follow one another too closely, so a rapid
    // double tap on submit reaches onClick once instead of queuing two submit requests.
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
   * Only the fields are cleared; the click listener set on the submit button stays attached to
   * that view.
   */
  public static void reset(com.zalletec.buddhism.activities.PrayMakerActivity target) {
    target.mBuddhaSpinner = null;
    target.mProvinceSpinner = null;
    target.mGendarSpinner = null;
    target.mTopbarTitle = null;
    target.mName = null;
    target.mAge = null;
    target.mReturn = null;
  }
}
