/*
 * Binds RegisterActivity's views by resource id. The top-bar title and the four input fields for
 * username, password, email and confirmation are looked up in the source and stored on the target.
 * The submit view gets a debouncing click listener that calls the target's no-argument onClick. No
 * field holds the submit view, so reset clears only the five field references.
 */
package com.zalletec.buddhism.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalletec.buddhism.R;

public class RegisterActivity$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'mTopbarTitle'");
    target.mTopbarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.register_username, "field 'mUsername'");
    target.mUsername = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_password, "field 'mPassword'");
    target.mPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_email, "field 'mEmail'");
    target.mEmail = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_password_confirm, "field 'mPasswordConfirm'");
    target.mPasswordConfirm = (EditText) view;
    // Only the method is named in the description, since this view is not stored on the target.
    view = finder.findRequiredView(source, R.id.register_submit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  public static void reset(RegisterActivity target) {
    target.mTopbarTitle = null;
    target.mUsername = null;
    target.mPassword = null;
    target.mEmail = null;
    target.mPasswordConfirm = null;
  }
}
