/*
 * Lets the user pick one Buddha image from the locally stored LifoDB rows whose State is "0",
 * showing one swipeable page per row. Each page is a QingfoFragment carrying that row's image id
 * and name in its arguments, and the visible page writes its name into the activity's title bar.
 * Tapping invite on a page calls back into the activity, which marks rows with that name as State
 * 1 stamped with the current time. It then hands the image id and name back to the caller as the
 * result and finishes.
 */
package com.zalletec.buddhism.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.constants.ResultCode;
import com.zalletec.buddhism.fragments.BaseFragment;
import com.zalletec.buddhism.models.LifoDB;
import com.zalletec.buddhism.utils.ListUtils;
import com.zalletec.buddhism.utils.StringUtils;

import java.util.List;

public class QingfoActivity extends BaseActivity
{

	@InjectView(R.id.topbar_title)
	TextView				mTopbarTitle;
	@InjectView(R.id.qinfo_pager)
	ViewPager				mQinfoPager;
	private List<LifoDB>	mList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qingfo);
		ButterKnife.inject(this);
		// Queried once in onCreate; getCount and getItem both index this list, so it has to stay
		// unchanged while the adapter is in use.
		mList = new Select().from(LifoDB.class).where("State = ?", "0").execute();
		mQinfoPager.setAdapter(new QingfoAdapter(getSupportFragmentManager()));
	}

	private void onClick(int res_id, String name)
	{
		// The update matches by name, so every row sharing that name leaves State "0" and drops
		// out of the query in onCreate the next time this screen opens.
		new Update(LifoDB.class).set("State = ? , UpdateTime = ?", 1, System.currentTimeMillis()).where("Name = ?", name).execute();
		Intent intent = new Intent();
		intent.putExtra("RES_ID", res_id);
		intent.putExtra("NAME", name);
		// The caller recognises this result by ResultCode.QINGFO and reads the RES_ID and NAME extras.
		setResult(ResultCode.QINGFO, intent);
		finish();
	}

	private void setTitleText(String title){
		mTopbarTitle.setText(title);
	}
	private class QingfoAdapter extends FragmentPagerAdapter
	{

		public QingfoAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			// FragmentPagerAdapter calls this only for a position that has no existing fragment,
			// so each row's page is built once and then reused as the user swipes.
			return QingfoFragment.newInstance(mList.get(position).getFoXiangId(), mList.get(position).getName());
		}

		@Override
		public int getCount()
		{
			return ListUtils.getSize(mList);
		}

	}

	public static class QingfoFragment extends BaseFragment
	{
		private static final String	PARAM1	= "PARAM1";
		private static final String	PARAM2	= "PARAM2";
		@InjectView(R.id.qingfo_cover)
		ImageView					mQingfoCover;
		/**
		 * These defaults apply only when the fragment has no arguments; newInstance always sets
		 * both values.
		 */
		private int					mResId	= R.drawable.xiuxing_foxiang_anituofo;
		private String				mName	= "阿弥陀佛";
		QingfoActivity mActivity;

		public static Fragment newInstance(int cover, String name)
		{
			QingfoFragment mFragment = new QingfoFragment();
			Bundle args = new Bundle();
			args.putInt(PARAM1, cover);
			args.putString(PARAM2, name);
			mFragment.setArguments(args);
			return mFragment;
		}

		@Override
		public void onAttach(Activity activity)
		{
			super.onAttach(activity);
			try
			{
				// Kept so the fragment can set the title and report a choice; it stays null when
				// attached to any other activity, and both uses check for that.
				mActivity = (QingfoActivity) activity;
			}
			catch (ClassCastException e)
			{
				e.printStackTrace();
			}
		}

		@Override
		public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			if (getArguments() != null)
			{
				mResId = getArguments().getInt(PARAM1);
				mName = getArguments().getString(PARAM2);
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState)
		{
			View view = inflater.inflate(R.layout.fragment_qingfo, container, false);
			ButterKnife.inject(this, view);
			mQingfoCover.setImageResource(mResId);
			return view;
		}
		
		@Override
		public void setUserVisibleHint(boolean isVisibleToUser)
		{
			super.setUserVisibleHint(isVisibleToUser);
			// The null check skips the title update when no QingfoActivity is attached; a null
			// name shows as an empty title.
			if(isVisibleToUser && mActivity!=null){
				mActivity.setTitleText(StringUtils.nullStrToEmpty(mName));
			}
		}

		@OnClick(R.id.qingfo_invite)
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.qingfo_invite:
					if(mActivity!=null){
						mActivity.onClick(mResId, mName);
					}
					break;
			}
		}

		@Override
		public void onDestroyView()
		{
			super.onDestroyView();
			// Clears the injected cover so no reference to the destroyed view is kept;
			// onCreateView injects it again when the page is rebuilt.
			ButterKnife.reset(this);
		}

	}

}
