/*
 * Wires LoginActivity to its login layout. The title, username, password and right-hand top-bar
 * text views are looked up and cast into the activity's fields, and the call fails when any is
 * missing. The right-hand text and the login_submit button both get a debouncing click listener
 * that forwards to the activity's single onClick, which tells them apart by view id. reset clears
 * the four fields but leaves the listeners attached.
 */
package com.zalletec.buddhism.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalletec.buddhism.R;

public class LoginActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'mTopbarTitle'");
    target.mTopbarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.login_username, "field 'mUsername'");
    target.mUsername = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_password, "field 'mPassword'");
    target.mPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.topbar_right_text, "field 'mTopbarRightText' and method 'onClick'");
    target.mTopbarRightText = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The submit button only needs a click listener, so no field is assigned for it.
    view = finder.findRequiredView(source, R.id.login_submit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(LoginActivity target) {
    target.mTopbarTitle = null;
    target.mUsername = null;
    target.mPassword = null;
    target.mTopbarRightText = null;
  }
}
