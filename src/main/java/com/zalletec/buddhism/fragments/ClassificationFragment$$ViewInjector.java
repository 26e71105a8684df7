/*
 * Butter Knife binding for ClassificationFragment: finds the title and list views by id in the
 * given source and casts them into the fragment's two fields. reset clears both fields.
 */
package com.zalletec.buddhism.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalletec.buddhism.R;

// Generated code from Butter Knife. Do not modify!
public class ClassificationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ClassificationFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'mTopbarTitle'");
    target.mTopbarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (ListView) view;
  }

  public static void reset(ClassificationFragment target) {
    target.mTopbarTitle = null;
    target.mListView = null;
  }
}
