/*
 * Hosts the main screen: a four-page pager switched by a bottom tab bar, a splash image, a daily
 * reset of database counters, and a self-update flow. On a splash launch, checkVersion fetches a
 * VersionUpdate, and a newer one leads to a confirmation dialog. downLoadApp then streams the
 * package on a worker thread, which reports progress and completion through handler, and
 * installApp hands the file to the system installer. Tab taps go from onClick to onTabSelected,
 * which recolours the tabs and moves the pager.
 */
package com.zalletec.buddhism.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Update;
import com.android.volley.Response;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.fragments.CartFragment;
import com.zalletec.buddhism.fragments.ClassificationFragment;
import com.zalletec.buddhism.fragments.HomeFragment;
import com.zalletec.buddhism.fragments.MemberFragment;
import com.zalletec.buddhism.models.LifoDB;
import com.zalletec.buddhism.models.VersionUpdate;
import com.zalletec.buddhism.network.GsonRequest;
import com.zalletec.buddhism.utils.PackageUtils;
import com.zalletec.buddhism.utils.PreferencesUtils;
import com.zalletec.buddhism.utils.StringUtils;
import com.zalletec.buddhism.utils.TimeUtils;
import com.zalletec.buddhism.utils.URLUtils;
import com.zalletec.buddhism.views.widgets.DisableScrollViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MainActivity extends BaseActivity {

	private final static int INSTALL_TOKEN = 0x31;
	private final static int UPDARE_TOKEN = 0x29;
	private final static String FILE_SEPARATOR = "/";
	/**
	 * The update package is written under a folder on external storage. downLoadApp creates the
	 * folder if it is absent, and installApp reads the same FILE_NAME back.
	 */
	private final static String FILE_PATH = Environment.getExternalStorageDirectory()
			+ FILE_SEPARATOR + "byby/";
	private final static String FILE_NAME = FILE_PATH + "byby.apk";

	@InjectView(R.id.pager)
	DisableScrollViewPager mViewPager;
	@InjectView(R.id.main_home_iv)
	ImageView mHomeIv;
	@InjectView(R.id.main_home_tv)
	TextView mHomeTv;
	@InjectView(R.id.main_classification_iv)
	ImageView mClassificationIv;
	@InjectView(R.id.main_classification_tv)
	TextView mClassificationTv;
	@InjectView(R.id.main_vip_iv)
	ImageView mVipIv;
	@InjectView(R.id.main_vip_tv)
	TextView mVipTv;
	@InjectView(R.id.main_cart_iv)
	ImageView mCartIv;
	@InjectView(R.id.main_cart_tv)
	TextView mCartTv;
	@InjectView(R.id.main_splash)
	ImageView mSplash;


	private ProgressBar progressBar;
	private TextView progress_tv;
	private AlertDialog dialog;
	/**
	 * Latest download percentage, written by the download thread and read on the main thread when
	 * handler gets a progress message.
	 */
	private int curProgress;

	/**
	 * Both arrays are indexed by tab position 0 to 3, in the same order as mTabTvs, mTabIvs and
	 * the pager pages, giving the normal and selected icon for each tab.
	 */
	private int[] mTabImageId = new int[]{R.drawable.main_home,
			R.drawable.main_classification, R.drawable.main_member,
			R.drawable.main_cart};
	private int[] mTabImageIdChecked = new int[]{R.drawable.main_home_checked,
			R.drawable.main_classification_checked, R.drawable.main_member_checked,
			R.drawable.main_cart_checked};
	private TextView[] mTabTvs;
	private ImageView[] mTabIvs;
	/**
	 * Starts at 0, the home tab, which is also the pager's first page, so tapping home before any
	 * other tab does nothing.
	 */
	private int currentTab;
	/**
	 * Set by the download dialog's cancel button. The download loop checks it before each write
	 * and stops, and installation is then skipped.
	 */
	private boolean canCal = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.inject(this);
		// Read before initDBandSharedPreferences runs, because that call flips FIRST_RUN to false.
		// Reversing the order would skip the guide on the very first launch.
		boolean FIRST_RUN = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("FIRST_RUN", true);
		if(FIRST_RUN){
			startActivity(GuideActivity.class);
			mSplash.setVisibility(View.GONE);
		}else {
			// The splash and the version check run only when the starting intent lacks the SPLASH
			// extra or carries true.
			boolean appStart = getIntent().getBooleanExtra("SPLASH", true);
			if (appStart) {
				initSplash();
			} else {
				mSplash.setVisibility(View.GONE);
			}
		}
		initDBandSharedPreferences();
		mTabTvs = new TextView[]{mHomeTv, mClassificationTv, mVipTv, mCartTv};
		mTabIvs = new ImageView[]{mHomeIv, mClassificationIv, mVipIv, mCartIv};
		initPager();
	}

	/**
	 * On first run, seeds the LifoDB table and records today's day of year. On later runs, if the
	 * stored day differs from today, it zeroes FlowerId, FruitId and XiangId on every LifoDB row
	 * and stores the new day.
	 */
	private void initDBandSharedPreferences() {
		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		boolean isFirstRun = mSharedPreferences.getBoolean("FIRST_RUN", true);
		if (isFirstRun) {
			insertDB();
			mSharedPreferences.edit().putBoolean("FIRST_RUN", false).apply();
			mSharedPreferences.edit().putInt("FIRST_RUN_TODAY", TimeUtils.getDayofYear()).apply();
		} else {
			int runDay = mSharedPreferences.getInt("FIRST_RUN_TODAY", 0);
			if (runDay != TimeUtils.getDayofYear()) {
				new Update(LifoDB.class)
						.set("FlowerId = ?, FruitId = ?,XiangId = ? ",0,0,0)
						.execute();
				mSharedPreferences.edit().putInt("FIRST_RUN_TODAY", TimeUtils.getDayofYear()).apply();
			}
		}
	}

	/**
	 * Pairs each of the seven names with the drawable at the same index, so both arrays must keep
	 * equal length and order. If a save throws, endTransaction runs without the success mark and
	 * the inserts are rolled back.
	 */
	private void insertDB() {

		String arrays[] = {"阿弥陀佛", "弥勒陀佛", "释迦摩尼", "韦陀菩萨", "观音菩萨", "大日如来", "地藏王"};
		int[] arrays_id = {R.drawable.xiuxing_foxiang_anituofo,R.drawable.xiuxing_foxiang_nile,R.drawable.xiuxing_foxiang_shijiamoni,
								R.drawable.xiuxing_foxiang_weituo,R.drawable.xiuxing_foxiang_guanyin,R.drawable.xiuxing_foxiang_darirulai,
			R.drawable.xiuxing_foxiang_dizang};
		ActiveAndroid.beginTransaction();
		try {
			int size = arrays.length;
			for (int i = 0; i < size; i++) {
				LifoDB mDB = new LifoDB();
				mDB.name = arrays[i];
				mDB.foXiangId = arrays_id[i];
				mDB.save();
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}

	}

	private void initSplash() {
		// Posting with no delay still defers the work until after onCreate returns. The splash is
		// then hidden and the update check started on the main thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mSplash.setVisibility(View.GONE);
				checkVersion();
			}
		}, 0L);
	}

	private void checkVersion() {
		addToRequestQueue(
				new GsonRequest<>(URLUtils.getUpdateURL(),
						VersionUpdate.class,
						responseListener(),
						errorListener()));
	}


	private Response.Listener<VersionUpdate> responseListener() {
		return new Response.Listener<VersionUpdate>() {
			@Override
			public void onResponse(final VersionUpdate versionUpdate) {
				// The dialog appears only for a non-null response with a non-blank url and a
				// version_id that is positive and greater than the value
				// PackageUtils.getAppVersionName returns.
				if (versionUpdate != null &&
						!StringUtils.isBlank(versionUpdate.getUrl())
						&& versionUpdate.getVersion_id() > PackageUtils.getAppVersionName(MainActivity.this)) {
					if (versionUpdate.getVersion_id() > 0) {
						new AlertDialog.Builder(MainActivity.this).setTitle("版本更新")
								.setMessage("发现新版本")
								.setPositiveButton("立即更新",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int i) {
												dialog.dismiss();
												showDownloadDialog(versionUpdate.getUrl());
											}
										})
								.setNegativeButton("下次再说", null).show();
					}
				}
			}
		};
	}


	/**
	 * Keeps the dialog's bar and label in fields so handler can update them, and starts the
	 * download right after the dialog is shown.
	 */
	private void showDownloadDialog(String url) {
		View view = LayoutInflater.from(this).inflate(R.layout.updata_app_bar, null);
		progressBar = (ProgressBar) view.findViewById(R.id.upDataAppProgressBar);
		progress_tv = (TextView) view.findViewById(R.id.progress_tv);
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle("正在更新中，请稍后").setView(view)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						canCal = true;
						arg0.dismiss();
					}

				});
		dialog = builder.create();
		dialog.show();
		downLoadApp(url);
	}

	/**
	 * Does nothing if the package file is absent. Otherwise it asks the system to open the file as
	 * an Android package through a file URI, then ends this app's own process.
	 */
	private void installApp() {
		File appFile = new File(FILE_NAME);
		if (!appFile.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri data = Uri.parse("file://" + appFile.toString());
		intent.setDataAndType(data, "application/vnd.android.package-archive");
		startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}


	/**
	 * Created on the main thread, so messages sent from the download thread are handled there and
	 * can touch the dialog's views. For example, curProgress 50 sets the bar to 50 and the label
	 * to 50/100.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case UPDARE_TOKEN:
					progressBar.setProgress(curProgress);
					progress_tv.setText(curProgress + "/100");
					break;
				case INSTALL_TOKEN:
					installApp();
					break;
				default:
					break;
			}
		}

	};

	/**
	 * Runs the HTTP download on a new thread, keeping network and file I/O off the main thread,
	 * and copies the body to FILE_NAME in 1024-byte chunks.
	 */
	private void downLoadApp(final String url) {
		Thread downLoadThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL httpUrl = new URL(url);
					HttpURLConnection conn = (HttpURLConnection) httpUrl
							.openConnection();
					long fileLength = conn.getContentLength();
					InputStream is = conn.getInputStream();
					File filePath = new File(FILE_PATH);
					if (!filePath.exists()) {
						filePath.mkdirs();
					}
					// fileName
					FileOutputStream fos = new FileOutputStream(new File(FILE_NAME));
					byte[] bytes = new byte[1024];
					long readLength = 0;
					int len;
					while ((len = is.read(bytes)) != -1) {
						if (canCal)
							break;
						fos.write(bytes, 0, len);
						readLength += len;
						// A body of unknown length (-1) shows no progress until it is installed.
						if (fileLength > 0) {
							// Percent of the reported length read so far: 1024 of 2048 bytes gives
							// (1024 / 2048) * 100 = 50.
							curProgress = (int)(((float)readLength / fileLength) * 100);
							handler.sendEmptyMessage(UPDARE_TOKEN);
						}
					}
					fos.close();
					is.close();
					// Installed once the whole body is read, unless the download was cancelled.
					if (!canCal) {
						dialog.dismiss();
						handler.sendEmptyMessage(INSTALL_TOKEN);
					}
				} catch (IOException e) {
					e.printStackTrace();
					dialog.dismiss();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							toast("下载失败");
						}
					});
				}
			}
		});
		downLoadThread.start();
	}

	private void initPager() {
		SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mSectionsPagerAdapter);
	}


	private class SectionsPagerAdapter extends FragmentPagerAdapter {


		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions 1 to 3 give the classification, member and cart pages, while 0 and any
			// other value give home. The adapter calls this only for a page whose fragment does
			// not exist yet.
			return position == 1 ? new ClassificationFragment() :
					position == 2 ? new MemberFragment() :
							position == 3 ? CartFragment.newInstance() :
									new HomeFragment();
		}

		@Override
		public int getCount() {
			return 4;
		}

	}

	@OnClick({R.id.main_home,R.id.main_classification,R.id.main_vip,R.id.main_cart})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.main_home:
				onTabSelected(0);
				break;
			case R.id.main_classification:
				onTabSelected(1);
				break;
			case R.id.main_vip:
				onTabSelected(2);
				break;
			case R.id.main_cart:
				onTabSelected(3);
				break;
		}
	}

	/**
	 * Ignores a tap on the tab that is already selected. The cart tab, index 3, opens
	 * LoginActivity instead when the user is not logged in and leaves the current tab unchanged.
	 * Otherwise every tab is recoloured, the chosen one with the highlight colour and checked
	 * icon, and the pager moves to the same index.
	 */
	protected void onTabSelected(int section) {
		if (currentTab == section) {
			return;
		}
		if (section == 3 && !PreferencesUtils.isLogin(this)) {
			startActivity(LoginActivity.class);
			return;
		}
		currentTab = section;
		boolean check;
		for (int i = 0; i < 4; i++) {
			check = section == i;
			mTabTvs[i].setTextColor(check ? Color.parseColor("#b59268") : Color.WHITE);
			mTabIvs[i].setImageResource(check ? mTabImageIdChecked[i] : mTabImageId[i]);
		}
		mViewPager.setCurrentItem(section);

	}
}
