/*
 * Binds a QingfoFragment's cover image and routes clicks on the invite view, through a debouncing
 * listener, to the fragment's onClick. reset, which the fragment calls from onDestroyView, clears
 * only the cover field.
 */
package com.zalletec.buddhism.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalletec.buddhism.R;

public class QingfoActivity$QingfoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalletec.buddhism.activities.QingfoActivity.QingfoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qingfo_cover, "field 'mQingfoCover'");
    target.mQingfoCover = (ImageView) view;
    // The invite view is looked up but never stored in a field, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.qingfo_invite, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.zalletec.buddhism.activities.QingfoActivity.QingfoFragment target) {
    target.mQingfoCover = null;
  }
}
