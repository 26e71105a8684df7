/*
 * Shared base for the app's activities: toast helpers, explicit intents flagged to clear
 * activities above their target, a default Volley error listener, a pass-through to the shared
 * request queue, default image-loading options, and show or dismiss of dialog fragments by tag.
 */
package com.zalletec.buddhism.activities;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.network.VolleySingleton;
import com.zalletec.buddhism.utils.StringUtils;
import com.zalletec.buddhism.utils.Utils;

public class BaseActivity extends FragmentActivity {
	
	protected void toast(String content) {
		// Text that StringUtils.isNotBlank rejects produces no toast.
		if(StringUtils.isNotBlank(content)){
			Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
		}
	}
	protected void toast(int content){
		// The int is a string resource id, which Toast resolves itself.
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}
	
	protected void toastError(){
		if(!Utils.isNetworkAvailable(this)){
			toast("网络异常");
		}else{
			toast("获取数据失败，请稍后再试");
		}
	}
	
	protected void startActivity(Class clazz){
		startActivity(getIntent(clazz));
	}
	
	protected void startActivityForResult(Class clazz) {
		// Every class gets request code 0, so onActivityResult cannot tell these callers apart by
		// code.
		startActivityForResult(getIntent(clazz), 0);
	}

	protected Intent getIntent(Class clazz) {
		// This overloads Activity.getIntent() by parameter rather than replacing it; with
		// FLAG_ACTIVITY_CLEAR_TOP, if the target is already in the task, the activities above it
		// are finished.
		return new Intent(this, clazz).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
	/**
	 * 全局的请求错误监听器
	 */
	protected Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				toast("获取数据失败，请稍后再试");
			}
		};
	}
	
	/**
	 * 加入全局请求队列
	 */
	protected void addToRequestQueue(Request<?> req) {
		VolleySingleton.INSTANCE.addToRequestQueue(req, this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * ImageLoader加载图片时的默认参数
	 */
	protected DisplayImageOptions defaultUILOptions(){
		// Builds a new options object on each call; RoundedBitmapDisplayer(20) rounds corners with
		// a 20-pixel radius, and considerExifParams rotates images by their EXIF orientation.
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.image_loading)
		.showImageForEmptyUri(R.drawable.image_failure)
		.showImageOnFail(R.drawable.image_failure)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(20))
		.build();
	}	
	
	//展示Fragment
	protected void showFragmentDialog(DialogFragment dialogFragment, String tag) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag(tag);
		if(prev != null){
			// Removing the fragment already under this tag, in the same transaction, makes a
			// second show replace the dialog rather than stack on it.
			ft.remove(prev);
		}
		ft.addToBackStack(null);
		// Create and show the dialog.
		dialogFragment.show(ft, tag);
	}
	
	//dismiss Dialog
	protected void dismissFragmentDialog(String tag){
		Fragment prev = getSupportFragmentManager().findFragmentByTag(tag);
		if(prev !=null){
			// The cast assumes whatever is stored under tag is a DialogFragment; any other
			// fragment type throws ClassCastException.
			DialogFragment df = (DialogFragment)prev;
			df.dismiss();
		}
	}
}
